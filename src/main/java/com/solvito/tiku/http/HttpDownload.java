/*
 * Fetches text and files over HTTP for the app. A URL given to a constructor or setUrl sits in the
 * single url field; getStream and getStreamGB2312 open it with a fixed set of headers built from
 * application, account and version settings, and getContent and getContentgb2312 read that stream
 * into a string line by line. download, downFile and getInputStreamFromURL take their own URL
 * string and overwrite the same field, so a later getContent call reads whichever URL was set
 * last.
 */
package com.solvito.tiku.http;

import android.util.Log;

import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.util.DeviceUuidFactory;
import com.solvito.tiku.config.VersionConfig;
import com.solvito.tiku.util.FileUtils;
import com.solvito.tiku.util.LogUtil;
import com.solvito.tiku.util.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

@SuppressWarnings("deprecation")
public class HttpDownload {
	private static final String TAG = HttpDownload.class.getSimpleName();
	/**
	 * Null until a URL is set; while it is null, getStream returns null and getContent returns "".
	 */
	private URL url;

	/**
	 * Returns its argument unchanged, so setUrl(String) parses exactly the text it is given.
	 */
	public static String setDebugUrl(String url) {

		return url;
	}

	public HttpDownload(String httpUrl) throws MalformedURLException {
		setUrl(httpUrl);
	}

	public HttpDownload() {

	}

	public HttpDownload(URL httpUrl) {
		setUrl(httpUrl);
	}

	/**
	 * If the text is not a valid URL, new URL throws before the assignment, so the field keeps its
	 * previous value.
	 */
	public void setUrl(String httpUrl) throws MalformedURLException {
		httpUrl = setDebugUrl(httpUrl);
		url = new URL(httpUrl);
	}

	public void setUrl(URL httpUrl) {
		url = httpUrl;
	}

	/**
	 * Returns null without touching the network when no URL is set. Errors while opening, building
	 * header values or connecting are rethrown as HttpDownloadException carrying only the message.
	 * A failure in getInputStream, such as an error status, still escapes as IOException. The
	 * reader decodes with the platform default charset.
	 */
	public InputStreamReader getStream() throws IOException, HttpDownloadException {

		if (url == null) {
			return null;
		}
		
		HttpURLConnection conn;
		try {
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setRequestProperty("Token", ExamApplication.getToken());
			conn.setRequestProperty("UserAgent", "android/" + Utils.getVersionCode(ExamApplication.getInstance()));
			conn.setRequestProperty("SubjectParentId", "" + VersionConfig.getSubjectParent());
			conn.setRequestProperty("SubjectMergerId", "" + VersionConfig.getSubjectMergerId());
			conn.setRequestProperty("SubjectLevel", "" + ExamApplication.SubjectLevel);
			conn.setRequestProperty("VersionNumber", String.valueOf(Utils.getVersionNumber(ExamApplication.getInstance())));
			conn.setRequestProperty("UserId", "" + ExamApplication.getAccountInfo().userId);
			conn.setRequestProperty("SubjectId", "" + ExamApplication.getAccountInfo().subjectId);
			conn.setRequestProperty("FakesubjectParentId", ""+VersionConfig.FakesubjectParentId(ExamApplication.getInstance()));
			conn.setRequestProperty("DeviceNumberHeader", DeviceUuidFactory.getDeviceUuid().toString());
			conn.setRequestProperty("TiKuType", "" + VersionConfig.geTikuType());
			conn.setRequestProperty("WNKSubjectParentId", "" + VersionConfig.getWNKSubjectParentId());
			conn.setRequestProperty("AppPackageId", "" + VersionConfig.getAppPackageId());
			// Both limits are 10000 ms, so connecting and each wait for data may take up to 10
			// seconds before failing.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.connect();
		} catch (Exception e) {
			throw new HttpDownloadException(e.getMessage());
		}
		return new InputStreamReader(conn.getInputStream());
	}
	
	/**
	 * Sends the same headers as getStream, only in a different order, but decodes the body as
	 * GB2312 instead of the default charset.
	 */
	public InputStreamReader getStreamGB2312() throws IOException, HttpDownloadException {

		if (url == null) {
			return null;
		}

		HttpURLConnection conn;
		try {
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setRequestProperty("Token", ExamApplication.getToken());
			conn.setRequestProperty("UserAgent", "android/" + Utils.getVersionCode(ExamApplication.getInstance()));
			conn.setRequestProperty("VersionNumber", String.valueOf(Utils.getVersionNumber(ExamApplication.getInstance())));
			conn.setRequestProperty("SubjectParentId", "" + VersionConfig.getSubjectParent());
			conn.setRequestProperty("SubjectMergerId", "" + VersionConfig.getSubjectMergerId());
			conn.setRequestProperty("SubjectLevel", "" + ExamApplication.SubjectLevel);
			conn.setRequestProperty("UserId", "" + ExamApplication.getAccountInfo().userId);
			conn.setRequestProperty("SubjectId", "" + ExamApplication.getAccountInfo().subjectId);
			conn.setRequestProperty("FakesubjectParentId", ""+VersionConfig.FakesubjectParentId(ExamApplication.getInstance()));
			conn.setRequestProperty("DeviceNumberHeader", DeviceUuidFactory.getDeviceUuid().toString());
			conn.setRequestProperty("TiKuType", "" + VersionConfig.geTikuType());
			conn.setRequestProperty("WNKSubjectParentId", "" + VersionConfig.getWNKSubjectParentId());
			conn.setRequestProperty("AppPackageId", "" + VersionConfig.getAppPackageId());
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.connect();
		} catch (Exception e) {
			throw new HttpDownloadException(e.getMessage());
		}
		return new InputStreamReader(conn.getInputStream(), "GB2312");
	}
	/**
	 * Each line is re-joined with "\n", so a body of "a\r\nb" becomes "a\nb\n" and an empty body
	 * gives "". Exceptions from getStream propagate to the caller.
	 */
	public String getContent() throws IOException, HttpDownloadException {
		
		InputStreamReader in = getStream();
		
		if (in == null) {
			return "";
		}

		String response = "";
		BufferedReader buffer = null;
		try {
			buffer = new BufferedReader(in);
			String inputLine;
			while ((inputLine = buffer.readLine()) != null) {
				response += inputLine + "\n";
			}
		} finally {
			buffer.close();
		}

		
		// Runs only after the whole body has been read. The value returned by FilterContentResult
		// is not used, so the method's own result is the unmodified text.
		Utils.FilterContentResult(url,response);
		
		LogUtil.print("NetworkInfo", "url : " + url +" \n response : " + response);
		return response;
	}

	
	/**
	 * Reads the body in the same way as getContent but through the GB2312 stream, and skips the
	 * filter and logging steps.
	 */
	public String getContentgb2312() throws IOException, HttpDownloadException {
		
		InputStreamReader in = getStreamGB2312();
		
		if (in == null) {
			return "";
		}

		String response = "";
		BufferedReader buffer = null;
		try {
			buffer = new BufferedReader(in);
			String inputLine;
			while ((inputLine = buffer.readLine()) != null) {
				response += inputLine + "\n";
			}
		} finally {
			buffer.close();
		}
		return response;
	}
	
	/**
	 * Sends no custom headers and sets no timeouts. Lines are appended with no separator, so
	 * "a\nb" yields "ab". On any exception it logs the error and returns whatever was read so far,
	 * possibly "". It also replaces the shared url field.
	 */
	public String download(String urlStr) {
		StringBuffer sb = new StringBuffer();
		BufferedReader buffer = null;

		try {
			url = new URL(urlStr);
			HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
			buffer = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));

			String line = "";
			while ((line = buffer.readLine()) != null) {
				sb.append(line);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		} finally {
			try {
				if (buffer != null) {
					buffer.close();
				}
			} catch (IOException e) {
				Log.e(TAG, e.getMessage());
			}
		}
		return sb.toString();
	}

	/**
	 * Returns 1 when path + fileName already exists and skips the download, 0 after a successful
	 * write, and -1 when the write returns null or anything throws. path is concatenated as is, so
	 * "dir/" + "a.pdf" gives "dir/a.pdf", while "dir" + "a.pdf" gives "dira.pdf".
	 */
	public int downFile(String urlStr, String path, String fileName) {
		InputStream inputStream = null;

		try {
			FileUtils fileUtils = new FileUtils();
			if (fileUtils.isFileExist(path + fileName)) {
				return 1;
			}

			// getInputStreamFromURL logs its failures and returns null instead of throwing, and
			// that null is handed straight to write2SDFromInput.
			inputStream = getInputStreamFromURL(urlStr);
			File resultFile = fileUtils.write2SDFromInput(path, fileName, inputStream);
			if (resultFile == null) {
				return -1;
			}

		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			return -1;
		} finally {
			// Closes the stream whatever the outcome. On the early return for an existing file the
			// stream is still null, so nothing is closed.
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				Log.e(TAG, e.getMessage());
			}
		}

		return 0;
	}

	/**
	 * Sends the same headers and timeouts as getStream, but connects implicitly through
	 * getInputStream. A malformed URL or an I/O error is logged and null is returned. The caller
	 * owns and must close the returned stream.
	 */
	public InputStream getInputStreamFromURL(String urlStr) {
		InputStream inputStream = null;
		try {

			url = new URL(urlStr);
			HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
			urlConn.setDoInput(true);
			urlConn.setRequestProperty("Token", ExamApplication.getToken());
			urlConn.setRequestProperty("UserAgent", "android/" + Utils.getVersionCode(ExamApplication.getInstance()));
			urlConn.setRequestProperty("SubjectParentId", "" + VersionConfig.getSubjectParent());
			urlConn.setRequestProperty("SubjectMergerId", "" + VersionConfig.getSubjectMergerId());
			urlConn.setRequestProperty("SubjectLevel", "" + ExamApplication.SubjectLevel);
			urlConn.setRequestProperty("VersionNumber", String.valueOf(Utils.getVersionNumber(ExamApplication.getInstance())));
			urlConn.setRequestProperty("UserId", "" + ExamApplication.getAccountInfo().userId);
			urlConn.setRequestProperty("SubjectId", "" + ExamApplication.getAccountInfo().subjectId);
			urlConn.setRequestProperty("FakesubjectParentId", ""+VersionConfig.FakesubjectParentId(ExamApplication.getInstance()));
			urlConn.setRequestProperty("DeviceNumberHeader", DeviceUuidFactory.getDeviceUuid().toString());
			urlConn.setRequestProperty("TiKuType", "" + VersionConfig.geTikuType());
			urlConn.setRequestProperty("WNKSubjectParentId", "" + VersionConfig.getWNKSubjectParentId());
			urlConn.setRequestProperty("AppPackageId", "" + VersionConfig.getAppPackageId());
			urlConn.setConnectTimeout(10000);
			urlConn.setReadTimeout(10000);
			inputStream = urlConn.getInputStream();
		} catch (MalformedURLException e) {
			Log.e(TAG, e.getMessage());
		} catch (IOException e) {
			Log.e(TAG, e.getMessage());
		}

		return inputStream;
	}
}
