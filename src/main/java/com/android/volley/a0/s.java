package com.android.volley.a0;

import com.android.volley.toolbox.ByteArrayPool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * A variation of {@link java.io.ByteArrayOutputStream} that uses a pool of byte[] buffers instead
 * of always allocating them fresh.
 */
public class s extends ByteArrayOutputStream {
	private final ByteArrayPool mPool;

	public s(ByteArrayPool pool, int size) {
		this.mPool = pool;
		// Never asks mPool for fewer than 256 bytes, so a size of 10 still gets 256.
		buf = pool.getBuf(Math.max(size, 256));
	}

	// Swaps in a pooled buffer twice the needed size when fewer than minCapacity bytes are free.
	private void expand(int minCapacity) {
		if (count + minCapacity <= buf.length) {
			return;
		}
		// Asks for double the total need: count 300 and minCapacity 100 request 800.
		byte[] newbuf = mPool.getBuf((count + minCapacity) * 2);
		// The contents are copied out before the old array is passed to mPool.returnBuf, and buf is reassigned
		// only after that.
		System.arraycopy(buf, 0, newbuf, 0, count);
		mPool.returnBuf(buf);
		buf = newbuf;
	}

	@Override
	public void close() throws IOException {
		mPool.returnBuf(buf);
		buf = null;
		super.close();
	}

	@Override
	public void finalize() {
		mPool.returnBuf(buf);
	}
	
	@Override
	public synchronized void write(byte[] buffer, int offset, int len) {
		expand(len);
		super.write(buffer, offset, len);
	}

	@Override
	public synchronized void write(int oneByte) {
		expand(1);
		super.write(oneByte);
	}
}
