/*
 * Keeps the suspended state of RecentProjectViewModel.deleteTemplates, so that call can pause and
 * later continue with its saved view model and template list.
 */
package ixvelio.app.valvotec.screen.home.project;

import java.util.ArrayList;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProjectLoadContinuation extends ContinuationImpl {
    public RecentProjectViewModel spilledViewModel;
    public ArrayList spilledTemplates;
    public Object result;
    public int label;
    public final RecentProjectViewModel viewModel;

    public ProjectLoadContinuation(RecentProjectViewModel recentProjectViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = recentProjectViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells deleteTemplates it is being resumed, so it reuses this object instead
        // of starting anew.
        this.label |= 0x80000000;
        return this.viewModel.deleteTemplates(null, this);
    }
}
