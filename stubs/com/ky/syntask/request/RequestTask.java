/*
 * Stand-in for the maker's syntask library: one GET request whose JSON body Gson reads into the
 * response class.
 */
package com.ky.syntask.request;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ky.syntask.exception.KyException;
import com.ky.syntask.protocol.data.BaseResponse;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class RequestTask {

    private String url;
    private Class<? extends BaseResponse> responseClass;
    private Map<String, String> params;
    private BaseResponse response;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setResponseClass(Class<? extends BaseResponse> responseClass) {
        this.responseClass = responseClass;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public BaseResponse getResponse() {
        return response;
    }

    /** Runs the request on the calling thread. */
    public void execute() throws KyException {
        HttpURLConnection connection = null;
        try {
            StringBuilder address = new StringBuilder(url);
            char separator = '?';
            for (Map.Entry<String, String> param : params.entrySet()) {
                address.append(separator).append(URLEncoder.encode(param.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
                separator = '&';
            }
            connection = (HttpURLConnection) new URL(address.toString()).openConnection();
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new KyException("Server answered " + status);
            }
            response = new Gson().fromJson(
                    new InputStreamReader(connection.getInputStream(), "UTF-8"), responseClass);
        } catch (IOException e) {
            throw new KyException("Connection failed: " + e.getMessage());
        } catch (JsonParseException e) {
            throw new KyException("Unreadable reply: " + e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
