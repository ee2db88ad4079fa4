package com.obtatec.weather;

/**
 * Sets the owner's finished flag to true and then forwards the result. Errors and timeouts reach
 * the listener as a null location.
 */
class LocationCallbackAdapter implements LocationResultCallback {

	final AbstractLocator owner;

	LocationCallbackAdapter(AbstractLocator owner) {
		this.owner = owner;
	}

	@Override
	public void onError() {
		owner.finished.set(true);
		if (owner.listener != null) {
			owner.listener.onLocation(null);
		}
	}

	@Override
	public void onTimeout() {
		owner.finished.set(true);
		if (owner.listener != null) {
			owner.listener.onLocation(null);
		}
	}

	@Override
	public void onLocation(LocationData data) {
		owner.finished.set(true);
		if (owner.listener != null) {
			owner.listener.onLocation(data);
		}
	}
}
