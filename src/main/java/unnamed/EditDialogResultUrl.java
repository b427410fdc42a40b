package unnamed;

/**
 * The answer of an EditDialog picked by kind: 10 adds the named stream address to the music
 * player's queue. A closed dialog (null) adds nothing.
 */
public final class EditDialogResultUrl implements ValueListener {
    public final byte kind;
    public final Object owner;

    public EditDialogResultUrl(byte kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onValue(Object response) {
        if (response == null) {
            return;
        }
        String[] texts = (String[]) response;
        switch (this.kind) {
            case 10: {
                // As addTrack: the queue is shown again and current.m3u8 rewritten.
                MusicPlayerWindow window = (MusicPlayerWindow) this.owner;
                window.queue.add(new QueueItem(MusicPlayerWindow.entryCounter.getAndIncrement(), new TrackEntry(texts[1], texts[0])));
                window.refreshList();
                window.savePlaylist();
                return;
            }
        }
    }
}
