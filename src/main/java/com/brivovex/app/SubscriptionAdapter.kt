/*
 * Feeds a RecyclerView from ListItem values that are either summary blocks or subscription rows,
 * and uses the view-type constants to pick a holder for each. ListAdapter diffs each new list
 * through DiffCallback. getItemViewType, onCreateViewHolder and onBindViewHolder must agree on the
 * pairing, because binding casts the holder to the type chosen for that position.
 * SummaryViewHolder rebuilds its child views on every bind and colors parts of its text with
 * spans. SubscriptionViewHolder builds a description from optional fields, loads or draws a logo,
 * opens the detail screen on taps and uses parsed dates to decide whether an attention line shows.
 */
package com.brivovex.app

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brivovex.app.databinding.ItemSmsBinding
import com.brivovex.app.databinding.ItemSummaryBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class SubscriptionAdapter : ListAdapter<ListItem, RecyclerView.ViewHolder>(DiffCallback) {

    companion object {
        private const val VIEW_TYPE_SUMMARY = 0
        private const val VIEW_TYPE_SUBSCRIPTION = 1

        /**
         * Any two summary items count as the same item. Subscription rows match only when both
         * logo and title are equal, so two rows that share both are treated as one item for moves
         * and change animations.
         */
        private val DiffCallback = object : DiffUtil.ItemCallback<ListItem>() {
            override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
                return when {
                    oldItem is ListItem.SummaryItem && newItem is ListItem.SummaryItem -> true
                    oldItem is ListItem.SubscriptionItemWrapper && newItem is ListItem.SubscriptionItemWrapper ->
                        oldItem.item.logo == newItem.item.logo && oldItem.item.title == newItem.item.title
                    else -> false
                }
            }

            // Runs only after areItemsTheSame returned true and compares with ==, so whether a row
            // is rebound depends on how ListItem defines equality.
            override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * The when has no else branch, which compiles only because these two subtypes cover every
     * ListItem. Adding a subtype needs a constant here and a case in both methods below.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ListItem.SummaryItem -> VIEW_TYPE_SUMMARY
            is ListItem.SubscriptionItemWrapper -> VIEW_TYPE_SUBSCRIPTION
        }
    }

    /**
     * viewType comes from getItemViewType, so the else branch is reached only by a value that
     * method never returns.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_SUMMARY -> {
                val binding = ItemSummaryBinding.inflate(inflater, parent, false)
                SummaryViewHolder(binding)
            }
            VIEW_TYPE_SUBSCRIPTION -> {
                val binding = ItemSmsBinding.inflate(inflater, parent, false)
                SubscriptionViewHolder(binding)
            }
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    /**
     * The casts hold because onCreateViewHolder built the holder for this same position's view
     * type; a mismatched pairing would throw ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is ListItem.SummaryItem -> {
                val summaryHolder = holder as SummaryViewHolder
                summaryHolder.bind(item.title, item.summaries)
            }
            is ListItem.SubscriptionItemWrapper -> {
                val subscriptionHolder = holder as SubscriptionViewHolder
                subscriptionHolder.bind(item.item)
            }
        }
    }

    class SummaryViewHolder(private val binding: ItemSummaryBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Holders are recycled, so the container is emptied before views are added; otherwise
         * paragraphs from an earlier bind would stay above the new ones. An empty list leaves the
         * container empty. With three summaries, only the third gets a zero bottom margin.
         */
        fun bind(title: String, summaries: List<String>) {
            // 设置标题
            binding.titleTextView.text = formatTitleWithRedNumbers(title)
            
            // 清空容器
            binding.summaryContainer.removeAllViews()
            
            // 为每个总结文案创建一个 TextView
            summaries.forEachIndexed { index, summary ->
                // 如果不是最后一个总结文案，在文案后面添加空行
                val isLast = index == summaries.size - 1
                val summaryView = createSummaryItemView(summary, isLast)
                binding.summaryContainer.addView(summaryView)
            }
        }
        
        private fun createSummaryItemView(summary: String, isLast: Boolean = false): LinearLayout {
            val context = binding.root.context
            
            // 创建一个水平 LinearLayout，用于承载 TextView
            val linearLayout = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                // 设置底部间距：如果不是最后一个，添加12dp的底部间距
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    // Margins are in pixels, so 12 is scaled by density and truncated; at density
                    // 2.75 that gives 33 px.
                    bottomMargin = if (isLast) 0 else (12 * context.resources.displayMetrics.density).toInt() // 12dp 的间距
                }
                setPadding(0, 0, 0, 0) // 去掉垂直padding
                // A 1 dp floor, scaled and truncated like the margin; at density 1.5 it gives 1
                // px.
                minimumHeight = (1 * context.resources.displayMetrics.density).toInt() // 最小高度1dp
            }
            
            // 创建 TextView，让它自动处理多行文本
            val textView = TextView(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // Only percentages and the listed user-type names are colored here; bare digits
                // stay grey, unlike in the title.
                text = highlightNumbers(summary)
                // The float setter reads this value as sp, so it follows the user's font scale.
                textSize = 13f
                // 设置行间距，让多行文本更易读
                setLineSpacing(4f * context.resources.displayMetrics.density, 1f)
                setTextColor(Color.parseColor("#666666"))
                setPadding(0, 0, 0, 0) // 去掉horizontal padding
                // 确保TextView完整显示所有内容
                maxLines = Int.MAX_VALUE
                ellipsize = null
                // 确保不会限制行数
                setSingleLine(false)
                // 设置横向滚动为false，让文本自动换行
                setHorizontallyScrolling(false)
                // With no movement method, the view does not scroll its own text or handle link
                // clicks.
                movementMethod = null
                // 强制测量和重新布局
                post {
                    // Runs later on the message loop, once the view is attached, and asks for one
                    // more measure and draw with the text in place.
                    invalidate()
                    requestLayout()
                }
            }
            
            // 将 TextView 添加到 LinearLayout
            linearLayout.addView(textView)
            
            // The caller adds this wrapper to summaryContainer; the TextView is its only child.
            return linearLayout
        }
        
        /**
         * Lays a black span over the whole title, then adds red spans over each run of digits and
         * each occurrence of the fixed phrase searched below. The red spans are added later and
         * cover only those ranges. A title containing 3 and 12 gets two digit spans, each ending
         * at range.last + 1 because setSpan takes an exclusive end.
         */
        private fun formatTitleWithRedNumbers(text: String): SpannableString {
            val spannableString = SpannableString(text)
            val pattern = Regex("\\d+")
            
            // 基础文字显示为黑色
            val blackColor = Color.parseColor("#000000")
            val redColor = Color.parseColor("#FF006C")
            
            // 先将所有文字设置为黑色
            val blackColorSpan = ForegroundColorSpan(blackColor)
            spannableString.setSpan(blackColorSpan, 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            
            // 然后对数字部分设置为红色
            pattern.findAll(text).forEach { matchResult ->
                val redColorSpan = ForegroundColorSpan(redColor)
                spannableString.setSpan(redColorSpan, 
                    matchResult.range.first, 
                    matchResult.range.last + 1, 
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            
            // 特别处理"即将续费"文本，设置为红色
            val expiringText = "即将续费"
            // The search resumes after each match, so occurrences never overlap and the loop stops
            // once indexOf returns -1.
            var startIndex = 0
            while (true) {
                val index = text.indexOf(expiringText, startIndex)
                if (index == -1) break
                val redColorSpan = ForegroundColorSpan(redColor)
                spannableString.setSpan(redColorSpan, index, index + expiringText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                startIndex = index + expiringText.length
            }
            
            return spannableString
        }
        
        /**
         * The pattern includes the % sign, so the sign falls inside the span. A string holding 40%
         * and 7 colors only the three characters of 40%.
         */
        private fun highlightNumbers(text: String): SpannableString {
            val spannableString = SpannableString(text)
            val redColor = Color.parseColor("#FF006C")
            
            // 1. 高亮百分比
            val percentPattern = Regex("\\d+%")
            percentPattern.findAll(text).forEach { matchResult ->
                val redColorSpan = ForegroundColorSpan(redColor)
                spannableString.setSpan(redColorSpan, 
                    matchResult.range.first, 
                    matchResult.range.last + 1, 
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            
            // 2. 高亮特定用户类型名称
            val userTypes = listOf("微氪玩家", "会员精选家", "会员续命", "零氪玩家")
            
            // Each name is searched separately over the full text, so every occurrence of every
            // listed name gets its own span. The start index moves past each match, so the loop
            // always advances.
            for (type in userTypes) {
                var startIndex = 0
                while (true) {
                    val index = text.indexOf(type, startIndex)
                    if (index == -1) break
                    val redColorSpan = ForegroundColorSpan(redColor)
                    spannableString.setSpan(redColorSpan, index, index + type.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    startIndex = index + type.length
                }
            }
            
            return spannableString
        }
    }

    /**
     * Fills one subscription row with a title, a built description, a logo and two tap targets
     * that open the detail screen.
     */
    class SubscriptionViewHolder(private val binding: ItemSmsBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * A field is skipped when it is null, empty or equal to one of the literal placeholder
         * values it is compared against. Kept parts are joined with a full-width comma and closed
         * with a full stop. With spending and a charge date present but no period, the text is the
         * spending, a comma, the date phrase and the stop. If nothing is kept, a fixed fallback
         * line shows with no stop.
         */
        fun bind(item: SubscriptionItem) {
            binding.titleText.text = item.title
            
            // 构建suggest内容
            val suggestContent = StringBuilder()
            
            // 只有当金额信息存在且不为空时才添加
            if (!item.spending.isNullOrEmpty() && item.spending != "无金额信息" && item.spending != "无法判断") {
                suggestContent.append(item.spending)
            }
            if (!item.period.isNullOrEmpty() && item.period != "无法判断") {
                if (suggestContent.isNotEmpty()) suggestContent.append("，")
                suggestContent.append(item.period)
            }
            
            if (!item.nextChargeDate.isNullOrEmpty() && item.nextChargeDate != "无法判断") {
                if (suggestContent.isNotEmpty()) suggestContent.append("，")
                suggestContent.append("扣费日期为${item.nextChargeDate}")
            }
            
            if (!item.cancellationPath.isNullOrEmpty() && item.cancellationPath != "无法判断") {
                if (suggestContent.isNotEmpty()) suggestContent.append("，")
                suggestContent.append("退订路径：${item.cancellationPath}")
            }
            
            // 如果没有任何信息，显示默认文案
            if (suggestContent.isEmpty()) {
                binding.suggestText.text = "订阅信息待补充"
            } else {
                suggestContent.append("。")
                binding.suggestText.text = suggestContent.toString()
            }
            
            // 加载logo
            if (!item.logo.isNullOrEmpty() && item.logo != "null") {
                // Reached only for a non-empty logo that is not the literal string null. The
                // gallery icon shows while loading and stays if the load fails. In the else
                // branch, clear runs before the initial is drawn so that a load still pending for
                // this view cannot replace it afterwards.
                Glide.with(binding.root.context)
                    .load(item.logo)
                    .placeholder(android.R.drawable.ic_menu_gallery)
                    .error(android.R.drawable.ic_menu_gallery)
                    .into(binding.logoImage)
            } else {
                // A recycled row may still have a logo loading for its earlier item.
                Glide.with(binding.root.context).clear(binding.logoImage)
                // 显示标题首字（带随机背景色）
                showTitleInitial(item.title)
            }

            // 设置点击事件 - 跳转到详情页
            binding.root.setOnClickListener {
                // The listener is replaced on every bind, so it captures this item and not one
                // from an earlier use of the holder. The whole item travels in the intent under
                // the key subscription_item.
                val intent = Intent(binding.root.context, SubscriptionDetailActivity::class.java).apply {
                    putExtra("subscription_item", item)
                }
                binding.root.context.startActivity(intent)
            }
            
            // 设置取消按钮点击事件
            binding.cancelButton.setOnClickListener {
                // Opens the same screen as a row tap and adds the trigger_cancel flag set to true.
                val intent = Intent(binding.root.context, SubscriptionDetailActivity::class.java).apply {
                    putExtra("subscription_item", item)
                    putExtra("trigger_cancel", true) // 标记从列表页触发取消
                }
                binding.root.context.startActivity(intent)
            }
            
            // 判断是否需要显示attentionText
            val shouldShowAttention = shouldShowAttentionText(item)
            
            // 根据判断结果控制attentionText的显示/隐藏
            binding.suggestionText.visibility = if (shouldShowAttention) View.VISIBLE else View.GONE
        }
        
        /**
         * Returns false only when a parsed date plus a grace period already lies in the past. A
         * charge date that parses takes precedence: one parsed as 30 days ago sits at midnight,
         * and adding 30 days gives today's midnight, which is before now, so the line hides. A
         * charge date 29 days ago stays visible. An unparseable charge date falls through to the
         * message date with 35 days, and if neither date parses the line shows.
         */
        private fun shouldShowAttentionText(item: SubscriptionItem): Boolean {
            // Captured once, so both comparisons use the same instant.
            val currentDate = Calendar.getInstance().time
            
            // 1. 先尝试用下次扣费时间判断
            val nextChargeDate = if (!item.nextChargeDate.isNullOrEmpty() && item.nextChargeDate != "无法判断") {
                parseDate(item.nextChargeDate)
            } else {
                null
            }
            
            if (nextChargeDate != null) {
                // 如果(下次扣费时间+30天)早于当前时间，不显示attentionText
                val chargeDate30DaysLater = Calendar.getInstance().apply {
                    time = nextChargeDate
                    add(Calendar.DAY_OF_MONTH, 30)
                }.time
                return !chargeDate30DaysLater.before(currentDate)
            }
            
            // 2. 如果没有下次扣费时间，用短信时间+35天判断
            val smsDate = if (!item.date.isNullOrEmpty()) {
                parseDate(item.date)
            } else {
                null
            }
            
            if (smsDate != null) {
                // 如果(短信日期+35天)早于当前日期，不显示attentionText
                val smsDate35DaysLater = Calendar.getInstance().apply {
                    time = smsDate
                    add(Calendar.DAY_OF_MONTH, 35)
                }.time
                return !smsDate35DaysLater.before(currentDate)
            }
            
            // 3. 如果都没有日期信息，默认显示attentionText
            return true
        }
        
        /**
         * Tries each pattern in turn. A parse exception moves on to the next pattern, and null
         * comes back when none fits.
         */
        private fun parseDate(dateString: String): Date? {
            val dateFormats = listOf(
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()),
                SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()),
                SimpleDateFormat("MM-dd", Locale.getDefault()),
                SimpleDateFormat("MM/dd", Locale.getDefault())
            )
            
            // Year-first patterns come first, because parse need not consume the whole string. A
            // shorter pattern could accept the leading part of a longer date.
            // Month and day alone would parse into 1970, so they are taken as this year's.
            for (format in dateFormats) {
                try {
                    val date = format.parse(dateString)
                    // Patterns with a year return the parsed date unchanged.
                    if (date == null || format.toPattern().contains("yyyy")) return date
                    return Calendar.getInstance().apply {
                        // The current year is read before time is overwritten with the parsed
                        // date; reversing these two steps would keep 1970. A month-day string thus
                        // becomes that day in the current year, even when it has already passed.
                        val year = get(Calendar.YEAR)
                        time = date
                        set(Calendar.YEAR, year)
                    }.time
                } catch (e: Exception) {
                    // 继续尝试下一个格式
                }
            }
            return null
        }

        /**
         * Used when there is no logo: draws the first character on a colored circle, or falls back
         * to the gallery icon for an empty title.
         */
        private fun showTitleInitial(title: String) {
            if (title.isNotEmpty()) {
                // 获取标题的第一个字符
                val firstChar = title.first().toString()
                
                // 使用自定义 Drawable 创建带文本和随机背景色的圆形头像
                val drawable = createCircularTextDrawable(firstChar)
                binding.logoImage.setImageDrawable(drawable)
            } else {
                // 如果标题为空，显示默认图标
                binding.logoImage.setImageResource(android.R.drawable.ic_menu_gallery)
            }
        }
        
        private fun createCircularTextDrawable(text: String): Drawable {
            val context = binding.root.context
            // A 36 dp square bitmap; at density 3 it is 108 px, so the circle's radius is 54.
            val size = dpToPx(36, context)
            
            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            
            // 绘制背景圆形
            val backgroundPaint = Paint().apply {
                // A new color is picked on every bind, so a row may change color when it is
                // rebound or scrolled back into view.
                color = getRandomColor()
                isAntiAlias = true
            }
            val radius = size / 2f
            canvas.drawCircle(radius, radius, radius, backgroundPaint)
            
            // 绘制文本
            val textPaint = Paint().apply {
                color = Color.WHITE
                textSize = dpToPx(14, context).toFloat()
                isAntiAlias = true
                textAlign = Paint.Align.CENTER
            }
            
            val textX = size / 2f
            // Text is drawn at its baseline. Ascent is negative and descent positive, so
            // subtracting half their sum moves the baseline down to center the glyph. With ascent
            // -30 and descent 8, the baseline lands 11 px below the middle.
            val textY = size / 2f - (textPaint.descent() + textPaint.ascent()) / 2f
            canvas.drawText(text, textX, textY, textPaint)
            
            return BitmapDrawable(binding.root.context.resources, bitmap)
        }
        
        /**
         * Truncates rather than rounds, so 14 dp gives 21 px at density 1.5 and 24 px at density
         * 1.75.
         */
        private fun dpToPx(dp: Int, context: Context): Int {
            val density = context.resources.displayMetrics.density
            return (dp * density).toInt()
        }
        
        /**
         * Picks uniformly from the eight fixed colors.
         */
        private fun getRandomColor(): Int {
            val colors = listOf(
                Color.parseColor("#FF6B6B"), // 红色
                Color.parseColor("#4ECDC4"), // 青色
                Color.parseColor("#45B7D1"), // 蓝色
                Color.parseColor("#96CEB4"), // 绿色
                Color.parseColor("#FFEAA7"), // 黄色
                Color.parseColor("#DDA0DD"), // 紫色
                Color.parseColor("#98D8C8"), // 薄荷绿
                Color.parseColor("#F7DC6F")  // 金色
            )
            return colors.random()
        }
    }
}
