/*
 * Holds a GalleryImageLoader and an ImageSection. When invoked, it passes the value stored in
 * result, together with a new GalleryLaunchBody built from those two, to f0_2.y. What f0_2.y
 * returns is saved as the loader's job, replacing any earlier value.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.gallery;

import bk.d0_2;

import gallerydata.ImageSection;

import hn.c0_2;
import hn.f0_2;

public final class GalleryLaunchCoroutine extends hk.j implements ok.n_2 {

    public GalleryLaunchCoroutine(GalleryImageLoader controller, ImageSection imageSection, fk.e_2 completion) {
        super(2, completion);
        this.controller = controller;
        // Despite its name, scope holds the image section; the c0_2 value arrives through result.
        this.scope = imageSection;
    }

    @Override
    public final fk.e_2 create(Object obj, fk.e_2 completion) {
        GalleryLaunchCoroutine mBlock = new GalleryLaunchCoroutine(this.controller, this.scope, completion);
        // The argument handed to create is kept in result, which invokeSuspend later reads back as
        // a c0_2.
        mBlock.result = obj;
        return mBlock;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        GalleryLaunchCoroutine coroutine = (GalleryLaunchCoroutine) create((c0_2) value, (fk.e_2) completion);
        d0_2 unit = d0_2.a;
        // The fresh copy runs immediately, and d0_2.a is returned whatever happens inside it.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        bk.a_2.f(obj);
        c0_2 coroutineScope = (c0_2) this.result;
        controller.job = f0_2.y(coroutineScope, null, null, new GalleryLaunchBody(controller, scope, null), 3);
        return d0_2.a;
    }

    public Object result;

    public final GalleryImageLoader controller;

    public final ImageSection scope;

}
