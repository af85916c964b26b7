/*
 * Adapts a list entry to the Action interface: running it calls click() on the entry given to the
 * constructor.
 */
package unnamed;

final class ClickAction implements Action
{
    private final ListEntry owner;
    
    ClickAction(final ListEntry owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        this.owner.click();
    }
}
