package com.dranovio.cleanaql.ui.login

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.dranovio.cleanaql.data.appDb

// Shows the login page of the source given by the extras type and key; the HttpTTS engines log in here.
class SourceLoginActivity : AppCompatActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val webView = WebView(this)
		setContentView(webView)
		if (intent.getStringExtra("type") == "httpTts") {
			// A missing or non-numeric key, or an id with no engine, returns early and leaves the
			// WebView blank.
			val engine = intent.getStringExtra("key")?.toLongOrNull()?.let { appDb.httpTTSDao.get(it) } ?: return
			title = engine.name
			webView.loadUrl(engine.loginUrl)
		}
	}
}
