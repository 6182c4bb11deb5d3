/*
 * Wires the views of the measuring screen's layout into the fields of a CameraMeasureAct and later
 * releases them. bind looks up each id in the source with findRequiredView, then castView assigns
 * the view to the matching field. unbind sets the same nine fields back to null, so the two
 * methods must name the same fields, and bind must run before any code reads them.
 */
package com.selnoto.camera.act;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnoto.R;
import com.selnoto.camera.view.CameraMeasureFishView;
import com.selnoto.camera.view.StrokeTextView;

public class CameraMeasureAct$$ViewBinder<T extends CameraMeasureAct>
		implements ButterKnife.ViewBinder<T>
{
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		// The single view variable is reused for every lookup. Each pair of lines fetches the
		// required view by id and casts it to the field's declared type. The quoted string names
		// that field in the error raised when the id is missing or has the wrong type.
		View view;
		view = finder.findRequiredView(source, R.id.rulerView, "field 'rulerView'");
		target.rulerView = finder.castView(view, R.id.rulerView, "field 'rulerView'");
		view = finder.findRequiredView(source, R.id.camera_center, "field 'camera_center'");
		target.camera_center = finder.castView(view, R.id.camera_center, "field 'camera_center'");
		view = finder.findRequiredView(source, R.id.fishlength, "field 'fishlength'");
		target.fishlength = finder.castView(view, R.id.fishlength, "field 'fishlength'");
		view = finder.findRequiredView(source, R.id.relRoot, "field 'relRoot'");
		target.relRoot = finder.castView(view, R.id.relRoot, "field 'relRoot'");
		view = finder.findRequiredView(source, R.id.back, "field 'back'");
		target.back = finder.castView(view, R.id.back, "field 'back'");
		view = finder.findRequiredView(source, R.id.share, "field 'share'");
		target.share = finder.castView(view, R.id.share, "field 'share'");
		view = finder.findRequiredView(source, R.id.save, "field 'save'");
		target.save = finder.castView(view, R.id.save, "field 'save'");
		view = finder.findRequiredView(source, R.id.setFished, "field 'setFished'");
		target.setFished = finder.castView(view, R.id.setFished, "field 'setFished'");
		view = finder.findRequiredView(source, R.id.setFishedTv, "field 'setFishedTv'");
		target.setFishedTv = finder.castView(view, R.id.setFishedTv, "field 'setFishedTv'");
	}

	@Override
	public void unbind(T target)
	{
		// Clears the references in the order bind filled them; the target's view fields stay null
		// until bind runs again.
		target.rulerView = null;
		target.camera_center = null;
		target.fishlength = null;
		target.relRoot = null;
		target.back = null;
		target.share = null;
		target.save = null;
		target.setFished = null;
		target.setFishedTv = null;
	}
}
