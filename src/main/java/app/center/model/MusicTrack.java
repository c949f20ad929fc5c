package app.center.model;

/** One song found on the device: its title and the file path it is played from. */
public final class MusicTrack {
    public String title;
    public String path;

    public MusicTrack(String title, String path) {
        this.title = title;
        this.path = path;
    }
}
