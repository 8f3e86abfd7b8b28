package ocr;

/**
 * Stand-in for an ID-card text-recognition service (none can be had here): it reads no text from
 * the card's photo, so every field is empty (never null) and the user types them.
 */
public final class IdCardOcr {
    public final String name = "";
    public final String number = "";
    public final String sex = "";

    private IdCardOcr() {
    }

    /** The text read from the photo of a card's front side. */
    public static IdCardOcr readFront(String imagePath) {
        return new IdCardOcr();
    }
}
