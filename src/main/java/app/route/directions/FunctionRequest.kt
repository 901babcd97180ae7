/*
 * Builds one request for a given function id on the common host, gathers query and JSON parameters
 * through chained calls, then sends it asynchronously and reports a success flag with the parsed
 * JSON. Parameters must be added before execute, which attaches the listener to the same setting
 * and queues it.
 */
package app.route.directions

import android.os.Handler
import android.os.Looper
import com.jd.framework.json.JDJSONObject
import com.weltetia.common.network.HttpGroupUtils
import com.weltetia.jdsdk.config.Configuration
import com.weltetia.jdsdk.network.toolbox.HttpError
import com.weltetia.jdsdk.network.toolbox.HttpGroup
import com.weltetia.jdsdk.network.toolbox.HttpResponse
import com.weltetia.jdsdk.network.toolbox.HttpSetting

class FunctionRequest(private val functionId: String) {

    val setting = HttpSetting()

    private val handler = Handler(Looper.getMainLooper())

    init {
        setting.host = Configuration.getCommonNewHost()
        setting.functionId = functionId
        // 直接返回FastJsonObject
        setting.setUseFastJsonParser(true)

    }

    /**
     * Returns this request so parameter calls can be chained.
     */
    fun addQueryParam(key: String, value: String) = apply {
        setting.putQueryParam(key, value)
    }

    fun addJsonParam(key: String, value: Any) = apply {
        setting.putJsonParam(key, value)
    }

    interface FunctionCallback {
        fun onResult(success: Boolean, json: JDJSONObject?)
    }



    fun execute(callback: FunctionCallback) {
        // 请求监听器
        setting.setListener(object : HttpGroup.CustomOnAllListener() {

            override fun onStart() {}

            // A finished response counts as success only if it parsed into a JSON object;
            // otherwise the result is false with null.
            override fun onEnd(httpResponse: HttpResponse?) {
                val json = httpResponse?.fastJsonObject
                callback.onResult(json != null, json)
            }

            override fun onError(httpError: HttpError?) {
                // httpError 有时 并非 null，但是 httpError.httpResponse 是null
                val json = if (httpError != null && httpError.httpResponse != null) {
                    httpError.httpResponse.fastJsonObject
                } else null

                callback.onResult(false, json)
            }

            override fun onProgress(p0: Int, p1: Int) {}
        })

        // 发送异步请求
        HttpGroupUtils.getHttpGroupaAsynPool(1000).add(setting)
    }
}
