/*
 * Checks that every generated view binding can inflate its layout, so a layout edit that drops an
 * id or changes a view's class fails here rather than when an activity or adapter inflates it. All
 * bindings share one inflater themed with R.style.AppTheme. The loop also builds
 * DifyChatActivity.ChatAdapter's view holder on both message layouts.
 */
package com.brivovex.app

import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import org.robolectric.RuntimeEnvironment
import com.brivovex.app.databinding.ActivityLoginBinding
import com.brivovex.app.databinding.ActivityMainBinding
import com.brivovex.app.databinding.ActivitySubscriptionDetailBinding
import com.brivovex.app.databinding.ActivityUploadLogsBinding
import com.brivovex.app.databinding.DialogAddSmsBinding
import com.brivovex.app.databinding.DialogAllSmsBinding
import com.brivovex.app.databinding.DialogQuickTestBinding
import com.brivovex.app.databinding.ItemChatMessageNewBinding
import com.brivovex.app.databinding.ItemMessageAiBinding
import com.brivovex.app.databinding.ItemMessageUserBinding
import com.brivovex.app.databinding.ItemSmsBinding
import com.brivovex.app.databinding.ItemSummaryBinding
import com.brivovex.app.databinding.ItemUploadLogBinding
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindingsTest {

    /** bind() throws when a layout lacks an id or holds another view class under it. */
    @Test
    fun everyBindingInflatesOnItsLayout() {
        // Wrapping the application in the app theme lets theme attributes used by the layouts
        // resolve as they do in the app.
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        ActivityLoginBinding.inflate(inflater)
        ActivityMainBinding.inflate(inflater)
        ActivitySubscriptionDetailBinding.inflate(inflater)
        ActivityUploadLogsBinding.inflate(inflater)
        DialogAddSmsBinding.inflate(inflater)
        DialogAllSmsBinding.inflate(inflater)
        DialogQuickTestBinding.inflate(inflater)
        ItemChatMessageNewBinding.inflate(inflater)
        ItemMessageAiBinding.inflate(inflater)
        ItemMessageUserBinding.inflate(inflater)
        ItemSmsBinding.inflate(inflater)
        ItemSummaryBinding.inflate(inflater)
        ItemUploadLogBinding.inflate(inflater)
        // DifyChatActivity.ChatAdapter looks up all five ids in both message layouts.
        for (layout in listOf(R.layout.item_message_user, R.layout.item_message_ai)) {
            // A failed id lookup in the ViewHolder constructor throws and fails the test. No
            // parent is needed because nothing is attached.
            DifyChatActivity.ChatAdapter.ViewHolder(inflater.inflate(layout, null))
        }
    }
}
