// Stand-in for the photo editor that hosts the sticker screen (the editor SDK can't be had): it
// holds the editor's StateHandler with GiphySettings (the API key from the intent), shows
// GiphyStickerFragment as the editor's sticker tool would, and keeps the stickers that are chosen.
package com.zalbetix.biggo.stubs;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.giphy.feed.GiphyStickerFragment;
import ly.img.android.pesdk.giphy.model.state.GiphySettings;

public class EditorHostActivity extends FragmentActivity {
  public static final String EXTRA_API_KEY = "giphyApiKey";

  public final List<ImageSource> chosen = new ArrayList<>();
  public GiphyStickerFragment stickers;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StateHandler stateHandler = new StateHandler(this);
    String apiKey = getIntent().getStringExtra(EXTRA_API_KEY);
    if (apiKey != null) {
      stateHandler.getSettingsModel(GiphySettings.class).setApiKey(apiKey);
    }
    FrameLayout tool = new FrameLayout(this);
    tool.setId(View.generateViewId());
    setContentView(tool);
    stickers = new GiphyStickerFragment();
    stickers.setStickerSelectedListener(chosen::add);
    getSupportFragmentManager().beginTransaction().add(tool.getId(), stickers).commitNow();
  }
}
