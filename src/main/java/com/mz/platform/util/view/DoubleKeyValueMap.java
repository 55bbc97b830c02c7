/*
 * Keeps values under a pair of keys as a ConcurrentHashMap of ConcurrentHashMaps, outer key first.
 * Lookups go outer map then inner map and answer null or false when either level is missing. put
 * creates the inner map on first use of an outer key. EventListenerManager uses it to cache
 * listener proxies by view info and listener type.
 */
package com.mz.platform.util.view;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DoubleKeyValueMap<K1, K2, V> {

	private ConcurrentHashMap<K1, ConcurrentHashMap<K2, V>> k1_k2V_map = new ConcurrentHashMap<K1, ConcurrentHashMap<K2, V>>();

	/**
	 * Inner maps are emptied before the outer map, so anyone still holding one from get(k1) sees
	 * it empty too.
	 */
	public void clear() {
		if (k1_k2V_map.size() > 0) {
			for (ConcurrentHashMap<K2, V> k2V_map : k1_k2V_map.values()) {
				k2V_map.clear();
			}
			k1_k2V_map.clear();
		}
	}

	public boolean containsKey(K1 k1) {
		return k1_k2V_map.containsKey(k1);
	}

	/**
	 * Keys passed to lookups must not be null, as ConcurrentHashMap throws on null in containsKey
	 * and get.
	 */
	public boolean containsKey(K1 k1, K2 k2) {
		if (k1_k2V_map.containsKey(k1)) {
			return k1_k2V_map.get(k1).containsKey(k2);
		} else {
			return false;
		}
	}

	public V get(K1 k1, K2 k2) {
		ConcurrentHashMap<K2, V> k2V_map = k1_k2V_map.get(k1);
		if (k2V_map == null) {
			return null;
		} else {
			return k2V_map.get(k2);
		}
	}

	/**
	 * Returns the live inner map, not a copy, so changes made through it show up here.
	 */
	public ConcurrentHashMap<K2, V> get(K1 k1) {
		return k1_k2V_map.get(k1);
	}

	public Collection<V> getAllValues() {
		Set<K1> k1s = k1_k2V_map.keySet();
		if (k1s == null) {
			return null;
		}
		// Builds a new list, so the result is a snapshot; for {a: {x: 1, y: 2}, b: {z: 3}} it
		// holds 1, 2 and 3.
		Collection<V> result = new ArrayList<V>();

		for (K1 k1 : k1s) {
			Collection<V> k2s = k1_k2V_map.get(k1).values();
			if (k2s != null) {
				result.addAll(k2s);
			}
		}
		return result;
	}

	public Collection<V> getAllValues(K1 k1) {
		ConcurrentHashMap<K2, V> k2V_map = k1_k2V_map.get(k1);
		if (k2V_map == null) {
			return null;
		} else {
			// Unlike the no-argument version, this returns the inner map's live values view.
			return k2V_map.values();
		}

	}

	public Set<K1> getFirstKeys() {
		return k1_k2V_map.keySet();
	}

	public void put(K1 k1, K2 k2, V value) {
		// Null keys or values are dropped silently, since ConcurrentHashMap would throw on them.
		if (k1 == null || k2 == null || value == null) {
			return;
		}
		if (k1_k2V_map.containsKey(k1)) {
			ConcurrentHashMap<K2, V> k2_V_map = k1_k2V_map.get(k1);
			// The inner map can be missing here if another thread removed k1 after the containsKey
			// check; a fresh one is then made.
			if (k2_V_map != null) {
				k2_V_map.put(k2, value);
			} else {
				k2_V_map = new ConcurrentHashMap<K2, V>();
				k2_V_map.put(k2, value);
				k1_k2V_map.put(k1, k2_V_map);
			}
		} else {
			ConcurrentHashMap<K2, V> k2_V_map = new ConcurrentHashMap<K2, V>();
			k2_V_map.put(k2, value);
			k1_k2V_map.put(k1, k2_V_map);
		}
	}

	public void remove(K1 k1) {
		k1_k2V_map.remove(k1);
	}

	/**
	 * Removing an outer key's last pair leaves an empty inner map, so containsKey(k1) still
	 * answers true.
	 */
	public void remove(K1 k1, K2 k2) {
		ConcurrentHashMap<K2, V> k2_V_map = k1_k2V_map.get(k1);
		if (k2_V_map != null) {
			k2_V_map.remove(k2);
		}
	}

	/**
	 * Counts pairs, not outer keys: {a: {x, y}, b: {z}} gives 3, not 2.
	 */
	public int size() {
		int result = 0;
		if (k1_k2V_map.size() != 0) {
			Iterator<ConcurrentHashMap<K2, V>> iterator = k1_k2V_map.values()
					.iterator();
			while (iterator.hasNext()) {
				result += iterator.next().size();
			}
		}
		return result;
	}

}
