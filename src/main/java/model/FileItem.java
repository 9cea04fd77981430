/*
 * A plain mutable holder for one listed file or folder; every field is a public String set by the
 * constructor, so the size is carried as display text, not as a number.
 */
package model;

/**
 * One row of the file lists: a file or folder with its display name, size text, extension
 * (text after the last dot, empty for folders), full path, and type "Folder" or "Document".
 */
public class FileItem {

    public String name;
    public String size;
    public String extension;
    public String path;
    public String type;

    public FileItem(String name, String size, String extension, String path, String type) {
        this.name = name;
        this.size = size;
        this.extension = extension;
        this.path = path;
        this.type = type;
    }
}
