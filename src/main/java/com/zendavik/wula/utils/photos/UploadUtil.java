/*
 * Uploads one file plus optional text fields as a multipart/form-data POST on a new background
 * thread. uploadFile only spawns the thread. toUploadFile writes the text parts, then streams the
 * file part in 1024-byte chunks, then the closing boundary. It reports to the listener in the
 * order initUpload, onUploadProcess per chunk, then onUploadDone with the status and body. One
 * shared instance holds a single listener, so setting a new one redirects the reports of any
 * upload still running.
 */
package com.zendavik.wula.utils.photos;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * 上传文件（multipart/form-data），在后台线程中执行，通过监听器报告上传状态
 */
public class UploadUtil {

	private static UploadUtil uploadUtil;
	/**
	 * One random boundary is made per process and reused for every upload. It separates parts only
	 * if it appears in no field value or file content.
	 */
	private static final String BOUNDARY = UUID.randomUUID().toString();
	private static final String PREFIX = "--";
	private static final String LINE_END = "\r\n";
	private static final String CHARSET = "UTF-8";

	private OnUploadProcessListener onUploadProcessListener;

	private UploadUtil() {
	}

	public static UploadUtil getInstance() {
		if (uploadUtil == null) {
			uploadUtil = new UploadUtil();
		}
		return uploadUtil;
	}

	/**
	 * Set this before uploadFile, because toUploadFile calls the listener directly at every stage.
	 */
	public void setOnUploadProcessListener(OnUploadProcessListener onUploadProcessListener) {
		this.onUploadProcessListener = onUploadProcessListener;
	}

	/**
	 * 上传一个文件
	 * @param filePath 文件路径
	 * @param fileKey 文件的表单名
	 * @param RequestURL 上传地址
	 * @param param 其他表单参数
	 */
	public void uploadFile(final String filePath, final String fileKey, final String RequestURL,
			final Map<String, String> param) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				toUploadFile(new File(filePath), fileKey, RequestURL, param);
			}
		}).start();
	}

	private void toUploadFile(File file, String fileKey, String RequestURL, Map<String, String> param) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(RequestURL).openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", CHARSET);
			conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

			// 文本参数
			StringBuffer sb = new StringBuffer();
			if (param != null) {
				for (Map.Entry<String, String> entry : param.entrySet()) {
					sb.append(PREFIX).append(BOUNDARY).append(LINE_END);
					sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"").append(LINE_END);
					sb.append(LINE_END);
					// Each text part is a boundary line, a Content-Disposition header naming the
					// field, a blank line, then the value and CRLF. For example, a field id with
					// value 7 yields four lines ending with 7.
					sb.append(entry.getValue()).append(LINE_END);
				}
			}
			// 文件
			sb.append(PREFIX).append(BOUNDARY).append(LINE_END);
			sb.append("Content-Disposition: form-data; name=\"").append(fileKey).append("\"; filename=\"")
					.append(file.getName()).append("\"").append(LINE_END);
			sb.append("Content-Type: application/octet-stream").append(LINE_END);
			sb.append(LINE_END);
			// All text parts and the file part's headers go out in one write. The raw file bytes
			// then follow directly after that blank line.
			dos.write(sb.toString().getBytes(CHARSET));

			// The total size goes out first so the listener can relate each later running count to
			// it. For example, a 2500-byte file reports 1024, 2048, then 2500.
			onUploadProcessListener.initUpload((int) file.length());
			InputStream is = new FileInputStream(file);
			byte[] bytes = new byte[1024];
			int len;
			int curLen = 0;
			while ((len = is.read(bytes)) != -1) {
				curLen += len;
				dos.write(bytes, 0, len);
				onUploadProcessListener.onUploadProcess(curLen);
			}
			is.close();
			// CRLF ends the file part, and the boundary followed by -- closes the whole body;
			// without it the server cannot tell the last part ended.
			dos.write(LINE_END.getBytes(CHARSET));
			dos.write((PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes(CHARSET));
			dos.flush();
			dos.close();

			// 服务器返回
			int res = conn.getResponseCode();
			// Statuses of 400 and above carry their body on the error stream. That stream may be
			// null, which leaves the reported message empty.
			InputStream input = res < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			if (input != null) {
				while ((len = input.read(bytes)) != -1) {
					out.write(bytes, 0, len);
				}
				input.close();
			}
			conn.disconnect();
			onUploadProcessListener.onUploadDone(res, out.toString(CHARSET));
		} catch (IOException e) {
			e.printStackTrace();
			// An IO failure at any stage reports code 0 with the exception text, which no real
			// HTTP status uses, so the listener can tell the two apart.
			onUploadProcessListener.onUploadDone(0, "上传失败：" + e.getMessage());
		}
	}

	/**
	 * 上传状态监听（在上传线程中回调）
	 */
	public interface OnUploadProcessListener {
		/** 上传结束：服务器响应码（0 为网络错误）和返回内容 */
		void onUploadDone(int responseCode, String message);

		/** 已上传的字节数 */
		void onUploadProcess(int uploadSize);

		/** 开始上传，文件大小 */
		void initUpload(int fileSize);
	}
}
