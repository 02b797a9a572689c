/*
 * Wraps the RenderScript script "uvencode" so Java code can set its three exported globals and
 * launch its root kernel over an input allocation. Each setter writes the value into the script by
 * slot index (gOut 0, width 1, height 2) and also caches it in a field, so the getters return only
 * what was last set through this object.
 */
package com.mitavik.mobile.uicomponents.internal.scripts;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;

public class ScriptC_uvencode extends ScriptC {

	public final Element __U8_4;
	public Allocation mExportVar_gOut;
	public int mExportVar_width;
	public int mExportVar_height;

	public ScriptC_uvencode(RenderScript rs) {
		super(rs, "uvencode", uvencodeBitCode.getBitCode32(), uvencodeBitCode.getBitCode64());
		Element.ALLOCATION(rs);
		Element.I32(rs);
		__U8_4 = Element.U8_4(rs);
	}

	public FieldID getFieldID_gOut() {
		return createFieldID(0, null);
	}

	public synchronized void set_gOut(Allocation allocation) {
		setVar(0, allocation);
		mExportVar_gOut = allocation;
	}

	public Allocation get_gOut() {
		return mExportVar_gOut;
	}

	public FieldID getFieldID_width() {
		return createFieldID(1, null);
	}

	public synchronized void set_width(int i) {
		setVar(1, i);
		mExportVar_width = i;
	}

	public int get_width() {
		return mExportVar_width;
	}

	public FieldID getFieldID_height() {
		return createFieldID(2, null);
	}

	public synchronized void set_height(int i) {
		setVar(2, i);
		mExportVar_height = i;
	}

	public int get_height() {
		return mExportVar_height;
	}

	public KernelID getKernelID_root() {
		return createKernelID(0, 29, null, null);
	}

	public void forEach_root(Allocation in) {
		forEach_root(in, null);
	}

	public void forEach_root(Allocation in, Script.LaunchOptions sc) {
		// The kernel runs only on inputs whose element matches U8_4, four unsigned bytes per cell;
		// any other element type throws RSRuntimeException. Null launch options cover the whole
		// allocation.
		if (in.getType().getElement().isCompatible(__U8_4)) {
			forEach(0, in, null, null, sc);
			return;
		}
		throw new RSRuntimeException("Type mismatch with U8_4!");
	}

}
