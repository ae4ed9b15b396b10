/*
 * Runs one HTTP request on an AsyncTask worker thread and hands a ResultHttpData to a
 * ConnectListener on the main thread. doInBackground picks a GET for CT_GOOGLE_GPS and
 * CT_JSON_NEW, and the body-sending path for every other type. The body is either a UTF-8 string
 * or a multipart form made of text fields plus one file part, whose bytes come from a Bitmap, a
 * content Uri or a file path. The result field is shared between doInBackground and onPostExecute,
 * and it carries mTag and mType so one listener can tell calls apart. Its return code is the HTTP
 * status, -1 for a timeout on the body path, or 0 for other failures. On API 19 and lower, HTTPS
 * connections get a socket factory built on a trust manager that delegates to the platform's.
 */
package com.lorderel.function.connect;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;

import com.lorderel.api.data.UploadData;
import com.lorderel.function.utils.ConnectUtils;
import tw.com.torrovik.IMAndroidSdk.LogInfo;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Iterator;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpConnect extends AsyncTask<Void, Void, Void> {
    /**
     * Used as both the connect and the read timeout, in milliseconds.
     */
    private final int TIMEOUT = 30000; // 30 seconds

    /**
     * Each multipart part opens with twoHyphens + boundary + crlf, and the body closes with
     * twoHyphens + boundary + twoHyphens + crlf.
     */
    private final String crlf = "\r\n";
    private final String twoHyphens = "--";
    /**
     * Must match the boundary announced in the multipart Content-Type header.
     */
    private final String boundary = "***************";

    private int mTag;
    /**
     * Compared against ContentType constants to choose the request path, the Content-type header
     * and the upload handling.
     */
    private int mType;
    private String mUrl;
    /**
     * The request body on the body path, or a suffix glued onto the URL for CT_JSON_NEW; it is not
     * read for CT_GOOGLE_GPS.
     */
    private String mData;
    private ConnectListener mListener;
    private UploadData mUploadData;
    /**
     * Written on the worker thread in doInBackground and read in onPostExecute, which AsyncTask
     * runs afterwards on the main thread.
     */
    private ResultHttpData result;
    /**
     * Only consulted when file bytes are streamed from a content Uri.
     */
    private ProgressListener mProgListener;

    private static String TAG = "HttpConnect";

    /**
     * Leaves mProgListener null, so Uri uploads are read into memory in one piece.
     */
    public HttpConnect(String url, String data, ConnectListener listener, int tag, int type) {
        this.mUrl = url;
        this.mData = data;
        this.mListener = listener;
        this.mTag = tag;
        this.mType = type;
        this.mUploadData = null;
    }

    public HttpConnect(String url, String data, ConnectListener listener, UploadData uploadData, int tag, int type) {
        this.mUrl = url;
        this.mData = data;
        this.mListener = listener;
        this.mTag = tag;
        this.mType = type;
        this.mUploadData = uploadData;
    }

    public HttpConnect(String url, String data, ConnectListener listener, UploadData uploadData, int tag, int type, ProgressListener progressListener) {
        this.mUrl = url;
        this.mData = data;
        this.mListener = listener;
        this.mTag = tag;
        this.mType = type;
        this.mUploadData = uploadData;
        this.mProgListener = progressListener;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // mUrl is sent as-is with GET.
        if (mType == ContentType.CT_GOOGLE_GPS) {
            result = getResultFromUrl(mUrl);
        } else if (mType == ContentType.CT_JSON_NEW) {
            result = getResultFromUrl(mUrl + mData);
        } else {
            result = getResultFromUrl(mUrl, mData, "POST");
        }

        // Both helpers return a new object even on failure, so tag and type are set on every
        // result.
        result.setTag(mTag);
        result.setType(mType);
        return null;
    }

    /**
     * Writes the body, then reads the response text from the input stream, or from the error
     * stream when the status is an error.
     */
    private ResultHttpData getResultFromUrl(String urlString, String data, String methodName) {
        ResultHttpData data_result = new ResultHttpData();
        try {
            URL url = new URL(urlString);
            HttpURLConnection conn = null;

            boolean isHttps = false;

            if (urlString.toLowerCase().contains("https://")) {
                isHttps = true;
                conn = (HttpsURLConnection) url.openConnection();
            } else {
                conn = (HttpURLConnection) url.openConnection();
            }

            conn.setDoInput(true);
            // Output must be enabled before getOutputStream is called below.
            conn.setDoOutput(true);
            conn.setUseCaches(false);

            conn.setReadTimeout(this.TIMEOUT);
            conn.setConnectTimeout(this.TIMEOUT);

            conn.setRequestMethod("POST");

            // Only these older platforms get the replacement socket factory; newer ones keep the
            // default.
            if (Build.VERSION.SDK_INT <= 19 && isHttps) {
                mySSLSocketFactory((HttpsURLConnection) conn);
            }

            String contentType = "";
            // guessContentTypeFromName gives null for an unknown extension, which the upload
            // branch handles; the value stays "" when there is no file name.
            if (null != mUploadData && null != mUploadData.getFileName())
                contentType = URLConnection.guessContentTypeFromName(mUploadData.getFileName());

            if (mType == ContentType.CT_JSON || mType == ContentType.CT_JSON_NEW_POST)
                conn.setRequestProperty("Content-type", "application/json");
            else if (mType == ContentType.CT_URLENCODE)
                conn.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
            else if(mType == ContentType.CT_UPLOADFILE)
            {
                // Fallback for names the platform cannot map. Upper-casing makes the match
                // case-insensitive: "deck.sldx" gets the slide MIME type, while "a.xyz" returns
                // code 0 before any byte is sent.
                if (null == contentType)
                {
                    String fileName = mUploadData.getFileName();
                    String fileExt = ConnectUtils.getFileExtension(fileName, false).toUpperCase();

                    switch (fileExt) {
                        case "SLDX":
                            contentType = "application/vnd.openxmlformats-officedocument.presentationml.slide";
                            break;
                        default:
                            data_result.setRtnCode(0);
                            return data_result;
                    }
                }
            }

            if (mType == ContentType.CT_UPLOADFILE)
            {
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestProperty("Cache-Control", "no-cache");
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + this.boundary);
                // getOutputStream opens the connection, so every request property has to be set
                // before this line.
                DataOutputStream request = new DataOutputStream(conn.getOutputStream());
                HashMap<String, String> boundaryData = mUploadData.getBoundaryData();

                // Each entry becomes one text part; HashMap iteration order is not fixed, so
                // neither is the part order.
                if(boundaryData != null)
                {
                    Iterator<String> myKeys = boundaryData.keySet().iterator();

                    while(myKeys.hasNext())
                    {
                        String key = myKeys.next();
                        String value = boundaryData.get(key);
                        setOutputStreamData(request, key, value);
                    }
                }

                // A file part is written only when a path is set, even when the bytes come from
                // the photo or the Uri; otherwise the body holds just the text fields and the
                // closing delimiter.
                if(mUploadData.getPath() != null && !mUploadData.getPath().isEmpty()) {
                    request.writeBytes(this.twoHyphens + this.boundary + this.crlf);

                    // Image types go under field "image" with the fixed name image.jpg; everything
                    // else goes under "file" with its real name.
                    if(contentType.contains("image"))
                    {
                        request.writeBytes("Content-Disposition: form-data; name=\"image\"; filename=" + "\"" + "image.jpg" + "\"" + this.crlf);
                    }
                    else
                    {
                        request.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=" + "\"" + mUploadData.getFileName() + "\"" + this.crlf);
                    }

                    request.writeBytes("Content-Type: " + contentType + this.crlf);
                    // The blank line ends the part headers; the raw bytes follow.
                    request.writeBytes(this.crlf);

                    File sourceFile = new File(mUploadData.getPath());

                    try {
                        // Byte sources are tried in order: Bitmap, then content Uri with a
                        // Context, then the file at the path.
                        if (mUploadData.getPhoto() != null)   //建立 Android picture
                        {
                            Bitmap bitmap = mUploadData.getPhoto();
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            // Re-encoded as JPEG at quality 80 and held fully in memory before it
                            // is written.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);   //壓縮圖像
                            request.write(stream.toByteArray());
                        }
                        else if(mUploadData.getmUri() != null && mUploadData.getContext() != null)
                        {
                            InputStream inputStream = mUploadData.getContext().getContentResolver().openInputStream(mUploadData.getmUri());
                            try {
                            if(mProgListener != null) {
                                // Reads up to 1 KB at a time and reports the running total with
                                // false, then once more with true. For a 2500-byte stream with
                                // full reads, that is 1024, 2048 and 2500 with false, then 2500
                                // with true.
                                int bytesRead = 0;
                                long bytesTotal = 0;
                                byte[] buffer = new byte[1024];
                                while ((bytesRead = inputStream.read(buffer)) != -1)
                                {
                                    bytesTotal += bytesRead;
                                    request.write(buffer, 0, bytesRead);
                                    mProgListener.OnDataBytesUpdate(bytesTotal, false);
                                }

                                mProgListener.OnDataBytesUpdate(bytesTotal, true);
                            }
                            else
                            {
                                // Without a listener, the whole stream is buffered in memory
                                // first.
                                byte[] bytes = ConnectUtils.readBytes(inputStream);
                                request.write(bytes);
                            }

                            } finally {
                                // Closes the Uri stream even when reading or writing fails.
                                inputStream.close();
                            }
                        }
                        else  //建立 binary data
                        {
                            InputStream stream = new FileInputStream(sourceFile);
                            request.write(ConnectUtils.readBytes(stream));
                            stream.close();
                        }

                    }
                    catch (IOException e)
                    {
                        // A failed read of the file part returns code 0 without reading any
                        // response.
                        e.printStackTrace();
                        data_result.setRtnCode(0);
                        return data_result;
                    }

                    // This CRLF separates the file bytes from the next boundary line.
                    request.writeBytes(this.crlf);
                }

                request.writeBytes(twoHyphens + boundary + twoHyphens + crlf);
                request.flush();
                request.close();
            }
            else
            {
                // A null body makes write throw a NullPointerException, which ends in the
                // Throwable handler with code 0.
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
                wr.write(data);
                wr.flush();
                wr.close();
            }

            int responseCode = 200;

            BufferedReader rd = null;

            try
            {
                // getInputStream throws for 4xx and 5xx statuses, so the catch switches to the
                // error stream to keep the server's text.
                rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            }
            catch (IOException e)
            {
                e.printStackTrace();
                // Rethrown so the outer handler reports -1 rather than reading an error body.
                if (e instanceof SocketTimeoutException)
                    throw e;
                InputStream errorStream = conn.getErrorStream();
                // When there is no error body, an empty stream yields "".
                rd = new BufferedReader(new InputStreamReader(errorStream != null ? errorStream : new ByteArrayInputStream(new byte[0])));
            }

            StringBuilder sb = new StringBuilder();
            String line = null;

            // Each line gets "\n" appended, so CRLF endings become LF and the text always ends
            // with a newline when it is not empty.
            while ((line = rd.readLine()) != null) {
                sb.append(line).append("\n");
            }

            rd.close();

            String responseMessage = sb.toString();

            try
            {
                responseCode = conn.getResponseCode();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                responseCode = conn.getResponseCode();
            }

            LogInfo.d(TAG, "Http Code:" + responseCode);
            data_result.setRtnCode(responseCode);

            // Only status 200 keeps the body. Other codes, such as 201 or 404, store the status
            // message instead, except CT_JSON_NEW_POST, which keeps the body read above.
            if (responseCode == 200) {
                data_result.setRtnDataString(responseMessage);
            }
            else
            {
                try
                {
                    if(mType == ContentType.CT_JSON_NEW_POST)
                        data_result.setRtnDataString(responseMessage);
                    else
                        data_result.setRtnDataString(conn.getResponseMessage());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        catch (SocketTimeoutException e)  //連線 TimeOut 狀態
        {
            e.printStackTrace();
            data_result.setRtnCode(-1);
        }
        catch (IOException e)  //網路斷線狀態的 Exception
        {
            e.printStackTrace();
            data_result.setRtnCode(0);
        }
        catch (Throwable tr) {
            tr.printStackTrace();
            data_result.setRtnCode(0);
        }

        return data_result;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Runs on the main thread; mListener must be non-null.
        mListener.onResult(result);
    }

    /**
     * Writes one text part. The header goes through writeBytes, which keeps only the low byte of
     * each char, so keys must be ASCII; the value is UTF-8 encoded. Write errors are only printed,
     * and later parts are still written.
     */
    private void setOutputStreamData(DataOutputStream request, String key, String value)
    {
        try {
            request.writeBytes(this.twoHyphens + this.boundary + this.crlf);
            request.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"" + this.crlf);
            request.writeBytes(this.crlf);
            request.write((value + this.crlf).getBytes(Charset.forName("utf-8")));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // Delegates to the platform trust manager so certificates are still validated
    static X509TrustManager x509TrustManager = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
            systemTrustManager().checkClientTrusted(x509Certificates, s);
        }
        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
            systemTrustManager().checkServerTrusted(x509Certificates, s);
        }
        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Reports no accepted issuers instead of throwing when no platform manager can be
            // obtained.
            try {
                return systemTrustManager().getAcceptedIssuers();
            } catch (CertificateException e) {
                return new X509Certificate[0];
            }
        }
    };

    /**
     * Builds a new factory on each call. Initialising with a null KeyStore selects the platform's
     * default trust store, and the first X509TrustManager found is returned. Lookup failures
     * become CertificateException, so the trust checks above reject the chain.
     */
    private static X509TrustManager systemTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No X509TrustManager available");
    }

    /**
     * Installs an SSLSocketFactoryCompat built on x509TrustManager and returns the previous
     * factory, which the callers here ignore. On error the exception is only printed and the
     * connection keeps its original factory.
     */
    private static SSLSocketFactory mySSLSocketFactory(HttpsURLConnection connection) {

        SSLSocketFactory oldFactory = connection.getSSLSocketFactory();

        try {
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            sslContext.init(null, null, null);

            connection.setSSLSocketFactory(new SSLSocketFactoryCompat(x509TrustManager));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return oldFactory;
    }

    /**
     * GET path for CT_GOOGLE_GPS and CT_JSON_NEW; it sends no body.
     */
    private ResultHttpData getResultFromUrl(String urlString)
    {
        ResultHttpData data_result = new ResultHttpData();

        try {
            URL url = new URL(urlString);

            HttpURLConnection conn = null;

            if (urlString.toLowerCase().contains("https://")) {
                conn = (HttpsURLConnection)url.openConnection();
            } else {
                conn = (HttpURLConnection)url.openConnection();
            }

            conn.setDoInput(true);
            conn.setUseCaches(false);

            conn.setReadTimeout(this.TIMEOUT);
            conn.setConnectTimeout(this.TIMEOUT);

            conn.setRequestMethod("GET");

            // Only CT_GOOGLE_GPS gets the JSON content-type header.
            if (mType != ContentType.CT_JSON_NEW) {
                conn.setRequestProperty("content-type", "application/json");
            }

            if(Build.VERSION.SDK_INT <= 19 && conn instanceof HttpsURLConnection){
                mySSLSocketFactory((HttpsURLConnection) conn);
            }

            conn.connect();

            // Unlike the body path, there is no error-stream fallback: a 4xx or 5xx makes
            // getInputStream throw, so the result is code 0 and the status is not kept.
            BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));

            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = rd.readLine()) != null) {
                sb.append(line).append("\n");
            }

            rd.close();

            String responseMessage = sb.toString();

            int responseCode;

            try {
                responseCode = conn.getResponseCode();
            } catch (Exception e) {
                e.printStackTrace();
                responseCode = conn.getResponseCode();
            }

            data_result.setRtnCode(responseCode);

            if (responseCode == 200) {
                data_result.setRtnDataString(responseMessage);
            } else {
                try {
                    data_result.setRtnDataString(conn.getResponseMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            data_result.setRtnCode(0);
        }

        return data_result;
    }
}
