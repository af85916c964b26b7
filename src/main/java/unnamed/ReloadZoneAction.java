/*
 * Delegates to the zone list screen's reloadZones, which shows a blocking wait message, sends a
 * refresh and hands the current list to clearVector.
 */
package unnamed;

final class ReloadZoneAction implements Action
{
    private final ZoneListScreen owner;
    
    ReloadZoneAction(final ZoneListScreen owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        this.owner.reloadZones();
    }
}
