package ly.img.android.pesdk.giphy.feed;

import static com.zalbetix.biggo.stubs.Start.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbetix.biggo.stubs.EditorHostActivity;
import com.zalbetix.biggo.stubs.GiphyApiServer;

import java.time.Duration;
import java.util.List;

import ly.img.android.pesdk.ui.giphy_sticker.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GiphyStickerFragmentTest {
  private GiphyApiServer giphy;

  @Before
  public void startGiphy() throws Exception {
    giphy = new GiphyApiServer(0);
    GiphyFeedKt.setGiphyApiUrl(giphy.url());
  }

  @After
  public void stopGiphy() {
    giphy.stop();
  }

  @Test
  public void showsTrendingSearchesAfterTheDebounceAndATapReachesTheListener() throws Exception {
    EditorHostActivity editor = open(GiphyApiServer.API_KEY);
    waitFor(() -> items(editor) == 4);

    EditText search = editor.findViewById(R.id.search);
    search.setText("c");
    search.setText("ca");
    search.setText("cat");
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
    assertEquals(0, searches().size());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
    waitFor(() -> items(editor) == 2);
    assertEquals(1, searches().size());
    assertTrue(searches().get(0).contains("q=cat"));

    RecyclerView list = editor.findViewById(R.id.list);
    waitFor(() -> list.getChildCount() == 2);
    list.getChildAt(1).performClick();
    assertEquals(List.of(giphy.url() + "/media/cat-nap/original.gif"), List.of(editor.chosen.get(0).getUri().toString()));
  }

  @Test
  public void withoutAKeyItToastsAndStaysInert() {
    EditorHostActivity editor = open(null);
    assertEquals(editor.getString(R.string.valid_giphy_key_error), ShadowToast.getTextOfLatestToast());

    ((EditText) editor.findViewById(R.id.search)).setText("cat");
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals(List.of(), giphy.requests);
    assertEquals(0, items(editor));
  }

  @Test
  public void errorViewShowsAndItsRetryLoadsWhenGiphyAnswersAgain() throws Exception {
    int port = giphy.port();
    giphy.stop();
    EditorHostActivity editor = open(GiphyApiServer.API_KEY);
    View errorView = editor.findViewById(R.id.errorView);
    waitFor(() -> errorView.getVisibility() == View.VISIBLE);

    giphy = new GiphyApiServer(port);
    editor.findViewById(R.id.retry).performClick();
    waitFor(() -> items(editor) == 4);
    assertEquals(View.GONE, errorView.getVisibility());
  }

  @Test
  public void emptyViewForNoMatchAndBlankTextShowsTrendingAgain() throws Exception {
    EditorHostActivity editor = open(GiphyApiServer.API_KEY);
    waitFor(() -> items(editor) == 4);
    View emptyView = editor.findViewById(R.id.emptyView);
    EditText search = editor.findViewById(R.id.search);

    search.setText("zebra");
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    waitFor(() -> emptyView.getVisibility() == View.VISIBLE);
    assertEquals(0, items(editor));

    search.setText("  ");
    waitFor(() -> items(editor) == 4);
    assertEquals(View.GONE, emptyView.getVisibility());
  }

  @Test
  public void aTapOnATileThatTheUpdateRemovedSelectsNothing() throws Exception {
    EditorHostActivity editor = open(GiphyApiServer.API_KEY);
    RecyclerView list = editor.findViewById(R.id.list);
    waitFor(() -> list.getChildCount() == 4);
    View removed = list.getChildAt(0);

    ((EditText) editor.findViewById(R.id.search)).setText("zebra");
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    waitFor(() -> items(editor) == 0 && list.getChildCount() == 0);
    removed.performClick();
    assertEquals(List.of(), editor.chosen);
  }

  private EditorHostActivity open(String apiKey) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorHostActivity.class)
        .putExtra(EditorHostActivity.EXTRA_API_KEY, apiKey);
    return Robolectric.buildActivity(EditorHostActivity.class, intent).setup().get();
  }

  private static int items(EditorHostActivity editor) {
    return editor.stickers.adapter.getItemCount();
  }

  private List<String> searches() {
    return giphy.requests.stream().filter(r -> r.startsWith("/v1/stickers/search")).collect(java.util.stream.Collectors.toList());
  }
}
