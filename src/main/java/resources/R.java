package resources;

/** The player's resources that JW Player's background-audio session callback names. */
public final class R {
  public static final class drawable {
    public static int exo_icon_previous = com.solrodor.news.R.drawable.exo_icon_previous;
    public static int exo_icon_play = com.solrodor.news.R.drawable.exo_icon_play;
    public static int exo_icon_pause = com.solrodor.news.R.drawable.exo_icon_pause;
    public static int exo_icon_next = com.solrodor.news.R.drawable.exo_icon_next;
  }

  public static final class string {
    public static int jwplayer_previous_playlist_item = com.solrodor.news.R.string.jwplayer_previous_playlist_item;
    public static int jwplayer_play = com.solrodor.news.R.string.jwplayer_play;
    public static int jwplayer_pause = com.solrodor.news.R.string.jwplayer_pause;
    public static int jwplayer_next = com.solrodor.news.R.string.jwplayer_next;
  }
}
