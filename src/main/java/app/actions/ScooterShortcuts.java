/*
 * Manages the app's dynamic launcher shortcuts for scooter power control through the platform
 * ShortcutManager. Each shortcut's id is a fixed prefix joined to the scooter id, and it carries
 * an intent that names the scooter. Adding merges the new shortcut into the current dynamic set.
 * Removal works either by exact id or by prefix, which clears every scooter's power shortcut at
 * once. Refreshing removes the scooter's shortcut and then adds it again, so its label and icon
 * are rebuilt from the current scooter data.
 */
package app.actions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import co.dorsara.silence.domain.model.Model;
import co.dorsara.silence.domain.model.Scooter;

import eco.silence.my.R;

import java.util.ArrayList;
import java.util.List;

public final class ScooterShortcuts {
    private final Context context;
    /**
     * Left null below API level 25, where the platform has no ShortcutManager.
     */
    private ShortcutManager shortcutManager;

    public ScooterShortcuts(Context context) {
        this.context = context;
        if (Build.VERSION.SDK_INT >= 25) {
            Object systemService = context.getSystemService(ShortcutManager.class);
            this.shortcutManager = (ShortcutManager) systemService;
        }
    }

    /**
     * setDynamicShortcuts replaces the whole dynamic set, so the current shortcuts are copied into
     * a new list and the new one is appended before the set is written back. The long label is
     * only set when one is given.
     */
    private final void addDynamicShortcut(String id, String shortLabel, String longLabel, int iconRes, Intent intent) {
        ShortcutInfo.Builder builder = new ShortcutInfo.Builder(this.context, id).setShortLabel(shortLabel).setIcon(Icon.createWithResource(this.context, iconRes)).setIntent(intent);
        if (longLabel != null) {
            builder.setLongLabel(longLabel);
        }
        ArrayList arrayList = new ArrayList();
        List<ShortcutInfo> dynamicShortcuts = this.shortcutManager.getDynamicShortcuts();
        arrayList.addAll(dynamicShortcuts);
        ShortcutInfo shortcut = builder.build();
        arrayList.add(shortcut);
        this.shortcutManager.setDynamicShortcuts(arrayList);
    }

    private final void removeShortcut(String id) {
        // Disable and remove the single shortcut with this id
        this.shortcutManager.disableShortcuts(kotlin.collections.CollectionsKt.arrayListOf(new String[]{id}));
        this.shortcutManager.removeDynamicShortcuts(kotlin.collections.CollectionsKt.arrayListOf(new String[]{id}));
    }

    /**
     * Matching is case-sensitive. The prefix "ID_SCOOTER_POWER" matches the shortcuts of every
     * scooter, such as those for ids 1 and 12, not just one.
     */
    private final void removeShortcutsWithPrefix(String prefix) {
        List<String> ids = new ArrayList<>();
        for (ShortcutInfo shortcutInfo : this.shortcutManager.getDynamicShortcuts()) {
            String id = shortcutInfo.getId();
            // Collect the ids that start with the prefix
            if (kotlin.text.StringsKt.startsWith(id, prefix, false)) {
                ids.add(shortcutInfo.getId());
            }
        }
        // Shortcuts are disabled as well as removed, so any copies the user has pinned stop
        // working too.
        this.shortcutManager.disableShortcuts(ids);
        this.shortcutManager.removeDynamicShortcuts(ids);
    }

    public final void addPowerControlShortcut(Scooter scooter) {
        String title = this.context.getString(R.string.scooter_power_control_shortcut_title, new Object[]{scooter.getName()});
        // The green S01 drawable is the fallback when the scooter has no color. With a color, only
        // model S01 takes the S01 resource, and every other model, including a null one, takes the
        // S02 resource.
        int resVal = R.drawable.silence_s01_green;
        if (scooter.getColor() != null) {
            if (scooter.getModel() == Model.S01) {
                resVal = scooter.getColor().getResValueS01();
            } else {
                resVal = scooter.getColor().getResValueS02();
            }
        }
        Intent intent = new Intent("co.dorsara.silence.SCOOTER_POWER_CONTROL");
        intent.putExtra("EXTRA_SCOOTER_ID", scooter.getId());
        // For a scooter id of 7, the shortcut id is "ID_SCOOTER_POWER7", and the same id is later
        // passed to removeShortcut by refreshPowerControlShortcut.
        addDynamicShortcut("ID_SCOOTER_POWER" + scooter.getId(), title, null, resVal, intent);
    }

    public final void removePowerControlShortcuts() {
        removeShortcutsWithPrefix("ID_SCOOTER_POWER");
    }

    public final void refreshPowerControlShortcut(Scooter scooter) {
        // The old entry is removed first so that the list re-read by addDynamicShortcut no longer
        // holds a shortcut with this id.
        removeShortcut("ID_SCOOTER_POWER" + scooter.getId());
        addPowerControlShortcut(scooter);
    }
}
