/*
 * Builds the module app's settings screen: one Switch per AdRule that has an installer, listed in
 * the installers map's key order. Each switch shows the stored boolean from ModuleConfig.PREFS
 * under the rule's name and writes back any change.
 */
package com.quietqqliu.app;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import unnamed.ActivityLike;
import unnamed.AdRule;
import unnamed.FeatureHooks;
import unnamed.ModuleConfig;

/** The module app's screen: one switch per rule with an installer, stored where ModuleConfig reads it. */
public class MainActivity extends ActivityLike {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences(ModuleConfig.PREFS, MODE_PRIVATE);
        LinearLayout rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        // Only rules that are keys of FeatureHooks.installers get a row; the keys are cast to
        // AdRule, so every key must be one.
        for (Object key : FeatureHooks.installers.keySet()) {
            AdRule rule = (AdRule) key;
            Switch row = new Switch(this);
            row.setText(rule.displayName);
            // A rule never stored shows as off.
            row.setChecked(prefs.getBoolean(rule.name(), false));
            // apply writes asynchronously; the key is rule.name(), the same key the module's
            // config reads.
            row.setOnCheckedChangeListener((view, on) -> prefs.edit().putBoolean(rule.name(), on).apply());
            rows.addView(row);
        }
        // The rows sit in a ScrollView so a long list of rules can still be reached.
        ScrollView scroll = new ScrollView(this);
        scroll.addView(rows);
        setContentView(scroll);
    }
}
