/*
 * Maps each FilterType to a newly built GPUImage filter with fixed settings, so every call returns
 * a separate instance. The context is used only by the tone-curve cases, which read curve data
 * from raw resources.
 */
package com.evvitix.autocitytime.nice.util;

import android.content.Context;
import android.graphics.PointF;

import com.evvitix.citytest.R;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

public class GPUImageFilterUtil {

	/**
	 * Any FilterType not handled below reaches the default branch and throws
	 * IllegalStateException.
	 */
	public static GPUImageFilter createFilterForType(final Context context, final FilterType type) {
		switch (type) {
			case RGB:
				// Channel multipliers of 1 for red, green and blue leave colors unchanged.
				return new GPUImageRGBFilter(1, 1, 1);
			case CONTRAST:
				// A contrast value above 1 raises contrast.
				return new GPUImageContrastFilter(1.32f);
			case PIXELATION:
				GPUImagePixelationFilter gpuImagePixelationFilter=new GPUImagePixelationFilter();
				// Sets the pixel block size used for pixelation.
				gpuImagePixelationFilter.setPixel(18.28f);
				return gpuImagePixelationFilter;
			case SEPIA:
				return new GPUImageSepiaFilter();
			case SHARPEN:
				GPUImageSharpenFilter sharpness=new GPUImageSharpenFilter();
				sharpness.setSharpness(2f);
				return sharpness;
			case POSTERIZE:
				GPUImagePosterizeFilter GPUImagePosterize=new GPUImagePosterizeFilter();
				// A single color level reduces each channel to very few steps.
				GPUImagePosterize.setColorLevels(1);
				return GPUImagePosterize;
			case MONOCHROME:
				// The color array gives red, green, blue and alpha; the intensity of 1 passed here
				// is replaced by 0.98 on the next line.
				GPUImageMonochromeFilter gpuImageMonochromeFilter=new GPUImageMonochromeFilter(1f, new float[]{0.6f, 0.45f, 0.3f, 1.f});
				gpuImageMonochromeFilter.setIntensity(0.98f);
				return gpuImageMonochromeFilter;
			case WHITE_BALANCE:
				// A temperature of 7940 with a tint of 0.
				return new GPUImageWhiteBalanceFilter(7940, 0);
			case VIGNETTE:
				// The center is in normalized coordinates, so 0.5, 0.5 is the middle of the image.
				PointF centerPoint = new PointF();
				centerPoint.x = 0.5f;
				centerPoint.y = 0.5f;
				// Black vignette color, start 0.3 and end 0.75; the start is then overridden to
				// 0.14.
				GPUImageVignetteFilter gpuImageVignetteFilter=new GPUImageVignetteFilter(centerPoint, new float[] { 0.0f, 0.0f, 0.0f }, 0.3f, 0.75f);
				gpuImageVignetteFilter.setVignetteStart(0.14f);
				return gpuImageVignetteFilter;
			case TONE_CURVE_1:
				GPUImageToneCurveFilter toneCurve=new GPUImageToneCurveFilter();
				// Each TONE_CURVE_n case below differs only in the raw curve resource it reads.
				toneCurve.setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.tone_curve_1));
				return toneCurve;
			case TONE_CURVE_2:
				GPUImageToneCurveFilter GPUImageToneCurv=new GPUImageToneCurveFilter();
				GPUImageToneCurv.setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.tone_curve_2));
				return GPUImageToneCurv;
			case TONE_CURVE_3:
				GPUImageToneCurveFilter GPUImageToneCurve3=new GPUImageToneCurveFilter();
				GPUImageToneCurve3.setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.tone_curve_3));
				return GPUImageToneCurve3;
			case TONE_CURVE_4:
				GPUImageToneCurveFilter GPUImageToneCurve4=new GPUImageToneCurveFilter();
				GPUImageToneCurve4.setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.tone_curve_4));
				return GPUImageToneCurve4;
			case TONE_CURVE_5:
				GPUImageToneCurveFilter GPUImageToneCurve5=new GPUImageToneCurveFilter();
				GPUImageToneCurve5.setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.tone_curve_5));
				return GPUImageToneCurve5;
			case TONE_CURVE_6:
				GPUImageToneCurveFilter GPUImageToneCurve6=new GPUImageToneCurveFilter();
				GPUImageToneCurve6.setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.tone_curve_6));
				return GPUImageToneCurve6;
			case TONE_CURVE_7:
				GPUImageToneCurveFilter GPUImageToneCurve7=new GPUImageToneCurveFilter();
				GPUImageToneCurve7.setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.tone_curve_7));
				return GPUImageToneCurve7;
			case TONE_CURVE_8:
				GPUImageToneCurveFilter GPUImageToneCurve8=new GPUImageToneCurveFilter();
				GPUImageToneCurve8.setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.tone_curve_8));
				return GPUImageToneCurve8;
			case TONE_CURVE_9:
				GPUImageToneCurveFilter GPUImageToneCurve9=new GPUImageToneCurveFilter();
				GPUImageToneCurve9.setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.tone_curve_9));
				return GPUImageToneCurve9;
			case TONE_CURVE_10:
				GPUImageToneCurveFilter GPUImageToneCurve10=new GPUImageToneCurveFilter();
				GPUImageToneCurve10.setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.tone_curve_10));
				return GPUImageToneCurve10;
			case TONE_CURVE_11:
				GPUImageToneCurveFilter GPUImageToneCurve11=new GPUImageToneCurveFilter();
				GPUImageToneCurve11.setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.tone_curve_11));
				return GPUImageToneCurve11;
			case TONE_CURVE_12:
				GPUImageToneCurveFilter GPUImageToneCurve12=new GPUImageToneCurveFilter();
				GPUImageToneCurve12.setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.tone_curve_12));
				return GPUImageToneCurve12;
			case TONE_CURVE_13:
				GPUImageToneCurveFilter GPUImageToneCurve13=new GPUImageToneCurveFilter();
				GPUImageToneCurve13.setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.tone_curve_13));
				return GPUImageToneCurve13;
			case TONE_CURVE_14:
				GPUImageToneCurveFilter GPUImageToneCurve14=new GPUImageToneCurveFilter();
				GPUImageToneCurve14.setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.tone_curve_14));
				return GPUImageToneCurve14;
			case TONE_CURVE_15:
				GPUImageToneCurveFilter GPUImageToneCurve15=new GPUImageToneCurveFilter();
				GPUImageToneCurve15.setFromCurveFileInputStream(context.getResources().openRawResource(R.raw.tone_curve_15));
				return GPUImageToneCurve15;
			default:
				// Reached by any enum constant without its own case.
				throw new IllegalStateException("No filter of that type!");
		}

	}

}
