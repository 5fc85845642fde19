package unnamed;

import flipboard.gui.comments.OverlappingFacePileView;
import kotlin.jvm.functions.Function0;

/**
 * Each call returns the face pile's overlap as a whole number of pixels, rounded by
 * getDimensionPixelSize from the view's current resources.
 */
public final class FacePileOverlapSupplier implements Function0 {

	public final OverlappingFacePileView facePile;

	public FacePileOverlapSupplier(OverlappingFacePileView facePile) {
		this.facePile = facePile;
	}

	@Override
	public final Object invoke() {
		// The overlap comes from the facepile_overlap dimension.
		OverlappingFacePileView view = this.facePile;
		return view.getResources().getDimensionPixelSize(flipboard.core.R.dimen.facepile_overlap);
	}
}
