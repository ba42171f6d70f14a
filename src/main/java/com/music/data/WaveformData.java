/*
 * Holds a waveform's name and its short samples as a Serializable value; setters store the given
 * array reference and getSamples returns that same reference.
 */
package com.music.data;

import java.io.Serializable;

public final class WaveformData implements Serializable {
	
	public String name;
	private short[] samples;

	public WaveformData() {
	
	}

	public WaveformData( String name , short[] samples) {
		this.name = name;
		this.samples   = samples;
	}
	public final void setName(String name) {
		this.name = name;
	}

	

	public final void setSamples(short[] samples) {
		this.samples = samples;
	}

	public final short[] getSamples() {
		return samples;
	}

	public final String getName() {
		return name;
	}
}
