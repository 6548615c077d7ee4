/*
 * Wraps a URL string, so image loads can receive it as a Glide GlideUrl.
 */
package com.dranovio.cleanaql.model.analyzeRule

import com.bumptech.glide.load.model.GlideUrl

class AnalyzeUrl(private val url: String) {

	fun getGlideUrl() = GlideUrl(url)
}
