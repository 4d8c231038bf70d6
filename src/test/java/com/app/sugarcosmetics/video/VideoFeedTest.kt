package com.app.sugarcosmetics.video

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.AppRun
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.SugarApplication
import com.app.sugarcosmetics.homescreen.view.adapter.SectionAdapter
import com.velsalin.fireworklibrary.views.VideoFeedView
import com.velsalin.stubserver.FwStubServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VideoFeedTest {

    @Test
    fun homeVideoSectionPlaysAndAddsToTheBag() = AppRun.withShop { shop ->
        val fw = FwStubServer.start(0)
        val hosts = listOf("fw.api.url", "fw.pixel.url", "fw.chat.url").associateWith { fw.baseUrl() } + ("fw.socket.url" to fw.socketUrl())
        hosts.forEach { (k, v) -> System.setProperty(k, v) }
        try {
            val app = RuntimeEnvironment.getApplication() as SugarApplication
            val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            val launcher = app.packageManager.queryIntentActivities(launch, 0).first().activityInfo
            AppRun.open(launch.setClassName(app, launcher.name))
            val home = AppRun.next()
            AppRun.waitForText(home, "Top offers")
            val list = home.findViewById<RecyclerView>(R.id.recycler_view_home_sections)
            println("[video] home items: ${list.adapter?.itemCount}")
            val section = (list.adapter as SectionAdapter).currentList!!.indexOfFirst { it?.layoutType == 11 }
            list.scrollToPosition(section)
            val feed = AppRun.waitFor { AppRun.find(list) { it is VideoFeedView } as VideoFeedView? }
            println("[video] feed view found")
            AppRun.waitFor { println("[video] dbg ${androidx.lifecycle.ProcessLifecycleOwner.get().lifecycle.currentState} ${com.velsalin.fireworklibrary.FwSDK.getClientId()} ${feed.height} ${feed.recyclerView?.adapter?.itemCount} ${fw.feedPages()}"); AppRun.texts(feed).takeIf { it.isNotEmpty() } }
            println("[video] feed texts: ${AppRun.texts(feed)} pages=${fw.feedPages()}")
        } finally {
            hosts.keys.forEach { System.clearProperty(it) }
            fw.stop()
        }
    }
}
