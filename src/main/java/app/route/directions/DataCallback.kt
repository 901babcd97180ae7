/*
 * Reports a parsed result, or the raw, possibly null, JSON on failure.
 */
package app.route.directions

import com.jd.framework.json.JDJSONObject

interface DataCallback<T> {
    fun onSuccess(data: T)
    fun onError(json: JDJSONObject?)
}
