// Stand-in for the app's generic type capture (com.jd.framework.json): new TypeToken<X>(){}.getType(),
// on fastjson's TypeReference.
package com.jd.framework.json;

import com.alibaba.fastjson.TypeReference;

public class TypeToken<T> extends TypeReference<T> {

    protected TypeToken() {
    }
}
