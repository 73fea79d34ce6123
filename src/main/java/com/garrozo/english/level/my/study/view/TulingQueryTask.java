/*
 * Asks a remote chat API for a story or a joke in the background and shows the reply text on
 * JestActivity. The reply's numeric code chooses between the returned text and a fixed message for
 * each known failure code. Network or parse failures give the general "no result" message.
 */
package com.garrozo.english.level.my.study.view;

import android.os.AsyncTask;
import android.text.Html;
import android.widget.TextView;

import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import com.garrozo.english.level.my.study.R;
import com.garrozo.english.level.my.study.model.ErrorHolder;
import com.garrozo.english.level.my.study.util.StringUtils;

class TulingQueryTask extends AsyncTask<Integer, Integer, ErrorHolder> {

	private final JestActivity activity;

	TulingQueryTask(JestActivity jestActivity) {
		activity = jestActivity;
	}

	@Override
	protected ErrorHolder doInBackground(Integer... params) {
		ErrorHolder holder = new ErrorHolder();
		// randomly ask for a story or a joke
		String query = (System.currentTimeMillis() % 2 == 0) ? "故事"
				: "笑话";
		String url;
		try {
			url = "http://www.tuling123.com/openapi/api?key=YOUR_TULING_API_KEY&info="
					+ URLEncoder.encode(query, "utf-8");
			HttpGet httpRequest = new HttpGet(url);
			HttpClient client = new DefaultHttpClient();
			HttpResponse httpResponse = client.execute(httpRequest);
			String response = EntityUtils.toString(httpResponse.getEntity());
			JSONObject json = new JSONObject(response);
			Integer code = (Integer) json.get("code");
			// A code not listed here leaves the message unset; onPostExecute then shows the "no
			// result" text if StringUtils.isEmpty treats it as empty.
			if (code == 100000) {
				String text = (String) json.get("text");
				holder.setMessage(text);
			} else if (code == 40004) {
				holder.setMessage("当天请求次数已用完");
			} else if (code == 40005) {
				holder.setMessage("暂不支持该功能");
			} else if (code == 40006) {
				holder.setMessage("服务器升级中");
			} else if (code == 40007) {
				holder.setMessage("服务器数据格式异常");
			}
		} catch (Throwable e) {
			holder.setMessage("没有查询到结果,请检查网络设置或者稍候再试");
		}
		publishProgress(100);
		return holder;
	}

	@Override
	protected void onPostExecute(ErrorHolder holder) {
		activity.progressDialog.dismiss();
		TextView tv = (TextView) activity.findViewById(R.id.jestContent);
		if (StringUtils.isEmpty(holder.getMessage())) {
			tv.setText("没有查询到结果,请检查网络设置或者稍候再试");
		} else {
			// The reply is parsed as HTML, so any markup in it is rendered rather than shown
			// literally.
			tv.setText(Html.fromHtml(holder.getMessage()));
		}
	}

}
