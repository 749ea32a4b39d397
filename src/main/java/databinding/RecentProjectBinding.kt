package databinding

import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyRecyclerView

/**
 * View binding of fragment_recent_project (the "Projects" tab). The second set of names, used by
 * the observers and coroutines of that screen, points at the same views.
 */
class RecentProjectBinding(
    val root: ConstraintLayout,
    val delete: TextView,
    val layoutDeleted: CardView,
    val layoutEmpty: LinearLayout,
    val layoutMenu: LinearLayout,
    val layoutUpgradePro: ConstraintLayout,
    val rcvList: EpoxyRecyclerView,
    val select: TextView,
    val selectAll: AppCompatCheckBox,
    val toolbar: Toolbar,
    val tvActionUpgradeProButton: TextView,
    val tvDeletedText: TextView,
    val tvUpgradePro: TextView,
) {
    val recyclerView get() = rcvList
    val emptyView get() = layoutEmpty
    val selectButton get() = select
    val premiumBanner get() = layoutUpgradePro
    val selectModeBar get() = layoutMenu
    val deleteButton get() = delete
    val deletedToast get() = layoutDeleted
    val deletedMessage get() = tvDeletedText
}
