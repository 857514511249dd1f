/*
 * Holds layout view ids as plain int constants in one Java class, so Kotlin code such as
 * SecondServerListener can pass ViewIds.loading or ViewIds.error_view to findViewById.
 */
package app.binding;

import com.alrotro.app.obvivio.R;

/**
 * View ids the Kotlin code looks up; each equals its R.id value.
 */
public final class ViewIds {
  /**
   * Names keep the layout ids' snake_case form, so a lookup reads like the id it targets. A view
   * missing from the inflated layout makes findViewById return null, which callers absorb with ?.
   * calls.
   */
  public static final int ad_container = R.id.ad_container;
  public static final int btn_play_full = R.id.btn_play_full;
  public static final int btn_play_small = R.id.btn_play_small;
  public static final int btn_search = R.id.btn_search;
  public static final int downloaded_container = R.id.downloaded_container;
  public static final int error_view = R.id.error_view;
  public static final int img_background = R.id.img_background;
  public static final int img_background_cover = R.id.img_background_cover;
  public static final int loading = R.id.loading;
  public static final int loading_full = R.id.loading_full;
  public static final int loading_small = R.id.loading_small;
  public static final int main_container = R.id.main_container;
  public static final int player_full_container = R.id.player_full_container;
  public static final int player_small_container = R.id.player_small_container;
  public static final int recycler_view = R.id.recycler_view;
  public static final int skb_duration = R.id.skb_duration;
  public static final int sliding_layout = R.id.sliding_layout;
  public static final int songs_container = R.id.songs_container;
  public static final int toolbar = R.id.toolbar;
  public static final int tv_current_duration = R.id.tv_current_duration;
  public static final int tv_title_small = R.id.tv_title_small;
}
