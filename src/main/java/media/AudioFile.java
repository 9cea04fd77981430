/*
 * A plain holder pairing a song's full path with its name relative to the music folder; both
 * fields are public and set by the constructor.
 */
package media;

/**
 * One song of the player's playlist (Reproductor.playlist, PlaylistAdapter.items): the file's full
 * path and its name relative to the music folder, which is shown as the row title and appended to
 * the folder to play it.
 */
public class AudioFile {

    public String path;
    public String name;

    public AudioFile(String fullPath, String fileName) {
        this.path = fullPath;
        this.name = fileName;
    }
}
