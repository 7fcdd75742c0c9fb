package unnamed;

/** Told when the engine asks for the sync data to be sent again (syncParam says which). */
public interface SyncListener {
    void onSyncDataUpdateRequired(String syncParam);
}
