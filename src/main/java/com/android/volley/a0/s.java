package com.android.volley.a0;

import com.android.volley.toolbox.ByteArrayPool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * A variation of {@link java.io.ByteArrayOutputStream} that uses a pool of byte[] buffers instead
 * of always allocating them fresh.
 */
public class s extends ByteArrayOutputStream {
	private final ByteArrayPool a;

	public s(ByteArrayPool pool, int size) {
		this.a = pool;
		// Never asks a for fewer than 256 bytes, so a size of 10 still gets 256.
		buf = pool.getBuf(Math.max(size, 256));
	}

	// Swaps in a pooled buffer twice the needed size when fewer than minCapacity bytes are free.
	private void b(int minCapacity) {
		if (count + minCapacity <= buf.length) {
			return;
		}
		// Asks for double the total need: count 300 and minCapacity 100 request 800.
		byte[] newbuf = a.getBuf((count + minCapacity) * 2);
		// The contents are copied out before the old array is passed to a.b, and buf is reassigned
		// only after that.
		System.arraycopy(buf, 0, newbuf, 0, count);
		a.returnBuf(buf);
		buf = newbuf;
	}

	@Override
	public void close() throws IOException {
		a.returnBuf(buf);
		buf = null;
		super.close();
	}

	@Override
	public void finalize() {
		a.returnBuf(buf);
	}
	
	@Override
	public synchronized void write(byte[] buffer, int offset, int len) {
		b(len);
		super.write(buffer, offset, len);
	}

	@Override
	public synchronized void write(int oneByte) {
		b(1);
		super.write(oneByte);
	}
}
