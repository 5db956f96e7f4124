package com.galdatec.eagleeye.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Requests to the publisher's servers.
 */
public class HttpUtils {
    /**
     * What a server answered: whether it accepted the request (HTTP 200), and its text.
     */
    public static class Answer {
        public final boolean accepted;
        public final String text;

        Answer(boolean accepted, String text) {
            this.accepted = accepted;
            this.text = text;
        }
    }

    /**
     * Posts the user's name and password to the server's sign-in address.
     */
    public static Answer postSignIn(String serverUrl, String userName, String password) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + "/signin").openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(("userName=" + encode(userName) + "&password=" + encode(password)).getBytes("UTF-8"));
            out.close();
            boolean accepted = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
            InputStream in = accepted ? connection.getInputStream() : connection.getErrorStream();
            return new Answer(accepted, new String(readAll(in), "UTF-8"));
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Encodes the text for a URL's path or query.
     */
    public static String encode(String text) throws IOException {
        return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
    }

    /**
     * Reads the stream to its end and closes it; a null stream reads as nothing.
     */
    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in == null) {
            return bytes.toByteArray();
        }
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return bytes.toByteArray();
    }
}
