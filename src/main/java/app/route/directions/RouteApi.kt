/*
 * Requests a route between an origin and a destination and turns the response into a GisDirect
 * holding only the first route. fetchRoute sends the request, RouteCallbackAdapter calls
 * parseRoute on the result, and either the parsed object or the raw JSON reaches the DataCallback.
 */
package app.route.directions

import com.google.gson.Gson
import com.jd.framework.json.JDJSONObject
import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.datamodel.GisDirect

object RouteApi {
    private val gson = Gson()

    fun fetchRoute(origin: String, destination: String, callback: DataCallback<GisDirect>?) {
        FunctionRequest("route")
            .addQueryParam("appid", "YOUR_APP_ID")
            .addJsonParam("origin", origin)
            .addJsonParam("destination", destination)
            .also {
                // The setting is changed inside also, so the chain still yields the request for
                // execute.
                it.setting.setPost(false)
            }
            .execute(RouteCallbackAdapter(callback))
    }

    class RouteCallbackAdapter(private val callback: DataCallback<GisDirect>?) :
        FunctionRequest.FunctionCallback {
        override fun onResult(success: Boolean, json: JDJSONObject?) {
            callback?.apply {
                // A transport success can still end in onError, because subCode 1 or an empty
                // routes array makes parseRoute return null.
                var gisDirection: GisDirect? = null
                if (success) {
                    gisDirection = parseRoute(json)
                }
                if (gisDirection != null) {
                    onSuccess(gisDirection)
                } else {
                    onError(json)
                }
            }
        }
    }

    /**
     * Returns null unless subCode is 0 and data.routes holds a route. Only the first route is kept,
     * wrapped with code "0".
     */
    fun parseRoute(json: JDJSONObject?): GisDirect? {
        if (json != null && json.optInt("subCode") == 0) {
            if (json.optJSONObject("data")?.optJSONArray("routes") != null) {
                val routes = json.optJSONObject("data")!!.optJSONArray("routes")
                val gisDirect = GisDirect()
                gisDirect.code = "0"
                val firstRoute = try { routes.get(0) } catch (e: IndexOutOfBoundsException) { return null }
                // The route is turned back into a string so Gson can map it onto DataBean.
                val data = gson.fromJson(firstRoute.toString(), GisDirect.DataBean::class.java)
                gisDirect.data = data
                return gisDirect

            }
        }
        return null
    }

}
