/*
 * Loads a native library as the application object is constructed, records that object in a static
 * field for getInstance, and exposes external functions, each implemented in that library and
 * returning a String. onCreate then sets up FileDownloader with longer URL-connection timeouts and
 * registers GlideOkHttp with this application.
 */
package com.alrotro.app.obvivio

import androidx.multidex.MultiDexApplication
import app.media.browse.GlideOkHttp
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection

/**
 * Application class
 * */
class App : MultiDexApplication() {

    companion object {
        /**
         * Assigned in init, so getInstance throws UninitializedPropertyAccessException if it is
         * called before the App object has been constructed.
         */
        private lateinit var instance: App

        fun getInstance(): App {
            return instance
        }
    }

    init {
        // The library must be loaded before any external function below is called, or the call
        // fails with UnsatisfiedLinkError.
        System.loadLibrary("native-lib")
        instance = this
    }


    external fun getBaseUrl(): String

    external fun getDownloadUrl(): String

    external fun getStreamUrl(): String

    external fun getSecondServerUrl(): String

    external fun getSecondServerReferrerHeader(): String

    external fun getFourthServerUrl(): String

    external fun getReferrerHeader(): String

    external fun getCookieHeader(): String

    external fun getThirdBaseServerUrl(): String

    external fun getThirdServerUrl(): String

    external fun getThirdServerReferrerHeader(): String

    external fun getThirdServerBaseReferrerHeader(): String

    external fun getThirdServerStreamUrl(): String

    external fun getThirdServerDefaultKey(): String

    external fun getThirdServerDefaultStreamUrl(): String

    external fun getOriginHeader(): String

    external fun getFifthServerUrl(): String

    external fun getFifthServerHeader(): String

    external fun getThirdServerImageUrl(): String

    override fun onCreate() {
        super.onCreate()

        val builder = FileDownloader.setupOnApplicationOnCreate(this)
        val networkCacheConfigBuilder = FileDownloadUrlConnection.Configuration()
        // 2 * 60 * 1000 = 120000 ms, a two-minute connect timeout.
        networkCacheConfigBuilder.connectTimeout(2 * 60 * 1000)
        // 3 * 60 * 1000 = 180000 ms, a three-minute read timeout.
        networkCacheConfigBuilder.readTimeout(3 * 60 * 1000)
        // Passing this Creator makes the downloader open its connections with the timeouts set
        // above.
        builder.connectionCreator(FileDownloadUrlConnection.Creator(networkCacheConfigBuilder))
        GlideOkHttp.register(this)
    }
}
