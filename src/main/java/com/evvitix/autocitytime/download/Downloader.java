package com.evvitix.autocitytime.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 多线程断点续传下载器：每个线程下载文件的一段，进度写入下载记录表，
 * 每读到一块就向 handler 发 what=1（obj=地址，arg1=长度），出错发 what=2
 */
public class Downloader {
	private static final int INIT = 1;//定义三种下载的状态：初始化状态，正在下载状态，暂停状态
	private static final int DOWNLOADING = 2;
	private static final int PAUSE = 3;
	private String urlstr;// 下载的地址
	private String localfile;// 保存路径
	private int threadcount;// 线程数
	private Handler mHandler;// 消息处理器
	private Dao dao;// 工具类
	private int fileSize;// 所要下载的文件的大小
	private List<DownloadInfo> infos;// 存放下载信息类的集合
	private volatile int state = INIT;
	/**
	 * Read and written under the Downloader lock. Each thread compares it with the value taken
	 * when the thread was built.
	 */
	private int generation;// 每次开始下载递增，旧线程据此停止

	public Downloader(String urlstr, String localfile, int threadcount, Context context, Handler mHandler, boolean isUpdate) {
		this.urlstr = urlstr;
		this.localfile = localfile;
		this.threadcount = threadcount;
		this.mHandler = mHandler;
		dao = Dao.getInstance(context);
	}

	public boolean isdownloading() {
		return state == DOWNLOADING;
	}

	/**
	 * 得到下载器的信息：第一次下载时先取文件大小、建本地文件并按线程数分段保存记录，
	 * 否则从记录表中读出各段已完成的大小
	 */
	public LoadInfo getDownloaderInfors() {
		// Starts over when there are no rows for the url or the local file is gone.
		if (!dao.isHasInfors(urlstr) || !new File(localfile).exists()) {
			dao.delete(urlstr);
			if (!init()) {
				return null;
			}
			// Example: 10 bytes over 3 threads gives range 3 and segments 0-2, 3-5, 6-9. The last
			// segment takes the remainder.
			int range = fileSize / threadcount;
			infos = new ArrayList<DownloadInfo>();
			for (int i = 0; i < threadcount - 1; i++) {
				infos.add(new DownloadInfo(i, i * range, (i + 1) * range - 1, 0, urlstr));
			}
			infos.add(new DownloadInfo(threadcount - 1, (threadcount - 1) * range, fileSize - 1, 0, urlstr));
			dao.saveInfos(infos);
			return new LoadInfo(fileSize, 0, urlstr);
		}
		infos = dao.getInfos(urlstr);
		int size = 0;
		int compeleteSize = 0;
		for (DownloadInfo info : infos) {
			compeleteSize += info.getCompeleteSize();
			size += info.getEndPos() - info.getStartPos() + 1;
		}
		// On resume the size is the sum of inclusive segment lengths, not a new request.
		fileSize = size;
		return new LoadInfo(size, compeleteSize, urlstr);
	}

	/** 取得文件大小并在本地建一个同样大小的文件 */
	private boolean init() {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(urlstr).openConnection();
			connection.setConnectTimeout(5000);
			connection.setRequestMethod("GET");
			fileSize = connection.getContentLength();
			connection.disconnect();
			// An unknown length (-1) or an empty file cannot be split, so nothing is set up.
			if (fileSize <= 0) {
				return false;
			}
			File file = new File(localfile);
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			// The file is sized up front so every thread can seek to its own offset.
			RandomAccessFile accessFile = new RandomAccessFile(file, "rwd");
			accessFile.setLength(fileSize);
			accessFile.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** 利用线程开始下载数据 */
	public synchronized void download() {
		// Does nothing until getDownloaderInfors has set infos.
		if (infos != null) {
			if (state == DOWNLOADING) {
				return;
			}
			state = DOWNLOADING;
			// A new generation makes threads left over from before a pause stop at their next
			// chunk.
			generation++;
			// Rows are reread so each thread resumes from its saved compeleteSize.
			infos = dao.getInfos(urlstr);
			for (DownloadInfo info : infos) {
				new MyThread(info.getThreadId(), info.getStartPos(), info.getEndPos(), info.getCompeleteSize()).start();
			}
		}
	}

	public void pause() {
		state = PAUSE;
	}

	public void reset() {
		state = INIT;
	}

	private class MyThread extends Thread {
		private int threadId;
		private int startPos;
		private int endPos;
		private int compeleteSize;
		private final int gen = generation;

		MyThread(int threadId, int startPos, int endPos, int compeleteSize) {
			this.threadId = threadId;
			this.startPos = startPos;
			this.endPos = endPos;
			this.compeleteSize = compeleteSize;
		}

		@Override
		public void run() {
			if (startPos + compeleteSize > endPos) {
				return;
			}
			HttpURLConnection connection = null;
			RandomAccessFile randomAccessFile = null;
			InputStream is = null;
			try {
				connection = (HttpURLConnection) new URL(urlstr).openConnection();
				connection.setConnectTimeout(5000);
				connection.setRequestMethod("GET");
				// 设置范围，格式为Range：bytes x-y;
				connection.setRequestProperty("Range", "bytes=" + (startPos + compeleteSize) + "-" + endPos);
				randomAccessFile = new RandomAccessFile(localfile, "rwd");
				randomAccessFile.seek(startPos + compeleteSize);
				is = connection.getInputStream();
				byte[] buffer = new byte[4096];
				int length;
				while ((length = is.read(buffer)) != -1) {
					// Write, count and save happen under one lock, so a stale thread cannot write
					// after a new start.
					synchronized (Downloader.this) {
						if (gen != generation) {
							return;
						}
						randomAccessFile.write(buffer, 0, length);
						compeleteSize += length;
						// 更新数据库中的下载信息
						dao.updataInfos(threadId, compeleteSize, urlstr);
					}
					// 用消息将下载信息传给进度条，对进度条进行更新
					Message message = Message.obtain();
					message.what = 1;
					message.obj = urlstr;
					message.arg1 = length;
					mHandler.sendMessage(message);
					// The chunk just read is written and reported before a pause takes effect.
					if (state == PAUSE) {
						return;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Message message = Message.obtain();
				message.what = 2;
				message.obj = urlstr;
				mHandler.sendMessage(message);
			} finally {
				try {
					if (is != null) {
						is.close();
					}
					if (randomAccessFile != null) {
						randomAccessFile.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (connection != null) {
					connection.disconnect();
				}
			}
		}
	}
}
