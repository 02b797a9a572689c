/*
 * A typed Java wrapper for one RenderScript kernel. The constructor loads the script by name with
 * its bitcode and builds the U8_4 and U8 elements once. forEach_channelR checks both allocations
 * against those elements before launching.
 */
package com.mitavik.mobile.uicomponents.internal.scripts;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;

/**
 * The "channel" script: its kernel channelR copies the red channel of a U8_4 allocation into a U8
 * allocation.
 */
public class ScriptC_channel extends ScriptC {

	public final Element __U8_4;
	public final Element __U8;

	public ScriptC_channel(RenderScript rs) {
		super(rs, "channel", channelBitCode.getBitCode32(), channelBitCode.getBitCode64());
		__U8_4 = Element.U8_4(rs);
		__U8 = Element.U8(rs);
	}

	public KernelID getKernelID_channelR() {
		// Slot 1 must match the slot passed to forEach below, since both refer to the same kernel.
		return createKernelID(1, 35, null, null);
	}

	public void forEach_channelR(Allocation in, Allocation out) {
		// Null launch options run the kernel over the whole allocation.
		forEach_channelR(in, out, null);
	}

	/**
	 * The input must be U8_4 and the output U8, or RSRuntimeException is thrown.
	 */
	public void forEach_channelR(Allocation in, Allocation out, Script.LaunchOptions sc) {
		if (!in.getType().getElement().isCompatible(__U8_4)) {
			throw new RSRuntimeException("Type mismatch with U8_4!");
		}
		if (!out.getType().getElement().isCompatible(__U8)) {
			throw new RSRuntimeException("Type mismatch with U8!");
		}
		forEach(1, in, out, null, sc);
	}
}
