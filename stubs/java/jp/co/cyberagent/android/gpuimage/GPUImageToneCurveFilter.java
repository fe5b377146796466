// Stand-in for GPUImage 1.x's jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter: reads the
// curve points of a Photoshop .acv curve file (big-endian shorts: version, curve count, then per
// curve a point count and output/input pairs in 0..255) and keeps them; nothing is rendered.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;
import android.util.Log;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class GPUImageToneCurveFilter extends GPUImageFilter {
	private final List<PointF[]> curves = new ArrayList<PointF[]>();

	public void setFromCurveFileInputStream(InputStream input) {
		curves.clear();
		try {
			DataInputStream in = new DataInputStream(input);
			in.readShort(); // version
			int count = in.readShort();
			for (int i = 0; i < count; i++) {
				PointF[] points = new PointF[in.readShort()];
				for (int j = 0; j < points.length; j++) {
					float y = in.readShort() / 255f;
					float x = in.readShort() / 255f;
					points[j] = new PointF(x, y);
				}
				curves.add(points);
			}
			in.close();
		} catch (IOException e) {
			Log.w("GPUImageToneCurveFilter", "bad curve file: " + e);
		}
	}
}
