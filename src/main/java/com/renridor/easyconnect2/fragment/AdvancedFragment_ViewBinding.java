/*
 * Connects an AdvancedFragment to its inflated layout. The constructor looks up eight required
 * views under the given root and stores the power button in the fragment's powerBtn field. It
 * gives each view a debouncing click listener that forwards to the matching click method on the
 * fragment. It keeps each view so that unbind can later remove the listeners and clear the field.
 * unbind may run only once, because a second call throws.
 */
package com.renridor.easyconnect2.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renridor.easyconnect2.R;

public class AdvancedFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as already cleared.
   */
  private AdvancedFragment target;

  /**
   * This field and the other view fields exist only so that unbind can detach their listeners.
   */
  private View powerBtnView;

  private View scanBtnView;

  private View speakerConfigView;

  private View countryConfigView;

  private View versionView;

  private View speakerMapOptimizeView;

  private View mapView;

  private View resetView;

  public AdvancedFragment_ViewBinding(final AdvancedFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source. The description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.btn_power, "field 'powerBtn' and method 'clickPower'");
    // castView fails unless the found view is an AppCompatButton.
    target.powerBtn = Utils.castView(view, R.id.btn_power, "field 'powerBtn'", AppCompatButton.class);
    powerBtnView = view;
    // The debouncing listener swallows a click that arrives while a previous click is still being
    // handled, so fast double taps reach clickPower once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickPower();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_scan, "method 'clickScan'");
    scanBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickScan();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_config, "method 'clickSpeakerConfig'");
    speakerConfigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The config, country and version handlers receive the clicked view. The other handlers
        // take no argument.
        target.clickSpeakerConfig(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_country, "method 'clickCountryConfig'");
    countryConfigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickCountryConfig(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_version, "method 'clickVersion'");
    versionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickVersion(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.optimize, "method 'clickSpeakerMap'");
    speakerMapOptimizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickSpeakerMap();
      }
    });
    view = Utils.findRequiredView(source, R.id.speaker_map, "method 'clickMap'");
    mapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickMap();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_factory, "method 'clickReset'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickReset();
      }
    });
  }

  @Override
  public void unbind() {
    AdvancedFragment target = this.target;
    // A second unbind ends here, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.powerBtn = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment, so the views no
    // longer keep it reachable.
    powerBtnView.setOnClickListener(null);
    powerBtnView = null;
    scanBtnView.setOnClickListener(null);
    scanBtnView = null;
    speakerConfigView.setOnClickListener(null);
    speakerConfigView = null;
    countryConfigView.setOnClickListener(null);
    countryConfigView = null;
    versionView.setOnClickListener(null);
    versionView = null;
    speakerMapOptimizeView.setOnClickListener(null);
    speakerMapOptimizeView = null;
    mapView.setOnClickListener(null);
    mapView = null;
    resetView.setOnClickListener(null);
    resetView = null;
  }
}
