package com.BraveTro.service;

import android.content.Context;
import android.os.AsyncTask;

import com.BraveTro.interfaces.APIResult;
import com.BraveTro.util.SessionSave;
import com.BraveTro.util.TaxiUtil;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/*
 * Sends a JSON request to the app's server API in the background and hands the reply to the APIResult on
 * the main thread. The URL is the one given, or else the API's URL for the key passed to execute.
 */
public class APIService_Retrofit_JSON extends AsyncTask<String, Void, String> {

	interface Api {
		@POST
		Call<ResponseBody> post(@Url String url, @Body RequestBody body);

		@GET
		Call<ResponseBody> get(@Url String url);
	}

	// One client serves every call: each call gives its whole URL, so the base URL is only Retrofit's required default.
	private static final Api API = new Retrofit.Builder().baseUrl(TaxiUtil.API_BASE_URL + "/").build().create(Api.class);

	private final Context context;
	private final APIResult apiResult;
	private final JSONObject data;
	private final boolean isGetMethod;
	private final String url;

	public APIService_Retrofit_JSON(Context context, APIResult apiResult, JSONObject data, boolean isGetMethod) {
		this(context, apiResult, data, isGetMethod, null);
	}

	public APIService_Retrofit_JSON(Context context, APIResult apiResult, JSONObject data, boolean isGetMethod, String url) {
		this.context = context;
		this.apiResult = apiResult;
		this.data = data;
		this.isGetMethod = isGetMethod;
		this.url = url;
	}

	@Override
	protected String doInBackground(String... key) {
		String address = url != null ? url : TaxiUtil.API_BASE_URL + "/?lang=" + SessionSave.getSession("Lang", context) + "&" + key[0];
		try {
			Response<ResponseBody> response = (isGetMethod ? API.get(address)
					: API.post(address, RequestBody.create(MediaType.parse("application/json"), data.toString()))).execute();
			return response.isSuccessful() ? response.body().string() : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		apiResult.getResult(result != null, result);
	}
}
