// Stand-in for jetpackmvvm's AppException (me.hgj.jetpackmvvm, not served): the error handed to
// request()'s onError, with the server's code and message or the transport error.
package me.hgj.jetpackmvvm.network

class AppException(val errCode: String, val errorMsg: String?, val errorLog: String? = errorMsg) :
    Exception(errorMsg) {

    constructor(e: Throwable) : this(
        "-1",
        e.message ?: e.javaClass.simpleName,
        e.toString()
    ) {
        initCause(e)
    }
}
