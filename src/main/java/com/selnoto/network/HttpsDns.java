/*
 * Resolves host names for the OkHttp clients, preferring an address kept in preferences. The
 * stored list holds an address first and its host name second. When the requested name matches
 * that host, the stored address is used; otherwise lookup falls back to system DNS.
 */
package com.selnoto.network;

import com.selnoto.preferences.CatchesPreferences;
import com.selnoto.util.StringUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

public class HttpsDns implements Dns {

	@Override
	public List<InetAddress> lookup(String hostname) throws UnknownHostException {
		List<String> ipHost= CatchesPreferences.getIpHost();
		List<String> strIps= new ArrayList<>();

		//主机名与缓存的host一致时使用缓存的IP
		if(ipHost!=null&& ipHost.size()>0&&!StringUtils.isStringNull(ipHost.get(0))&&(hostname.equals(ipHost.get(1)))){
			strIps.add(ipHost.get(0));
		}

		List<InetAddress> ipList;
		if(strIps!=null&&strIps.size()>0){
			ipList=new ArrayList<>();
			for(String ip:strIps){
				// A literal IP address is parsed directly; a host name stored here would be looked
				// up again.
				ipList.add(InetAddress.getByName(ip));
			}
		} else {
			ipList = Dns.SYSTEM.lookup(hostname);
		}
		return ipList;
	}

}
