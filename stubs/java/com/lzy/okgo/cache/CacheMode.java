// Stand-in for OkGo 3 (com.lzy.okgo), which no registry here serves: only the members this project calls.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
