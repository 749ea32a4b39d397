/*
 * Lazily builds a controller for StockFragment. Each invoke creates a new one: kind 0 gives a
 * StockCollectionController with action-handler kind 6, and any other kind gives a
 * StockPhotoController with kind 7. Either way the handler is bound to the owning fragment.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.stock;

public final class StockControllerProvider implements kotlin.jvm.functions.Function0<Object> {

    public final StockFragment owner;
    public final int kind;

    public StockControllerProvider(StockFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Kinds other than 0 fall to the photo branch.
        switch(kind) {
            case 0:
                StockCollectionController stockCollectionController = new StockCollectionController();
                stockCollectionController.setCallback(new StockActionHandler(owner, 6));
                return stockCollectionController;
            default:
                StockPhotoController stockPhotoController = new StockPhotoController();
                stockPhotoController.setCallback(new StockActionHandler(owner, 7));
                return stockPhotoController;
        }
    }
}
