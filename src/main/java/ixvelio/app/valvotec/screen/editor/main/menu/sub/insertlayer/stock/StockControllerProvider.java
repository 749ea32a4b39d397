package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.stock;

public final class StockControllerProvider implements ok.a_2 {

    public final StockInsertLayerOwner owner;
    public final int kind;

    public StockControllerProvider(StockInsertLayerOwner owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Kind 0 returns a collection controller with callback kind 6. Any other kind returns a
        // photo controller with callback kind 7. Each call builds a new controller.
        switch(kind) {
            case 0:
                StockCollectionController stockCollectionController = new StockCollectionController();
                stockCollectionController.setCallback(new StockControllerCallback(owner, 6));
                return stockCollectionController;
            default:
                StockPhotoController stockPhotoController = new StockPhotoController();
                stockPhotoController.setCallback(new StockControllerCallback(owner, 7));
                return stockPhotoController;
        }
    }
}
