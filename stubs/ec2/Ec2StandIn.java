/*
 * Stand-in EC2 endpoint for Cloud Studio (not Amazon EC2 or Eucalyptus): a small EC2 Query API
 * server (API version 2010-06-15) that keeps its cloud in memory and answers the calls
 * common/TypicaWrapper makes, computing each answer from that state. Signatures are not checked.
 * Instances move through the EC2 states as time passes (one step per STEP_MILLIS, seen at the next
 * request); addresses are text from the 192.0.2.0/24 documentation range and are never contacted.
 *
 * Start: java stubs/ec2/Ec2StandIn.java PORT   (listens on loopback only)
 * A profile whose EC2 URL is http://localhost:PORT/services/Eucalyptus reaches it.
 */
package ec2;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Ec2StandIn {

	static final String NAMESPACE = "http://ec2.amazonaws.com/doc/2010-06-15/";
	static final String OWNER = "000000000001";
	static final long STEP_MILLIS = 3000;

	/** An answer with an EC2 error code; sent as the EC2 error response. */
	static class Ec2Error extends Exception {
		final String code;

		Ec2Error(String code, String message) {
			super(message);
			this.code = code;
		}
	}

	static class Instance {
		String id, reservationId, imageId, kernelId, ramdiskId, keyName, group, type, state;
		String privateIp, publicIp;
		Instant launchTime = Instant.now();
		long since;
	}

	static class Image {
		final String id, type, kernelId, ramdiskId, permission;

		Image(String id, String type, String kernelId, String ramdiskId, String permission) {
			this.id = id;
			this.type = type;
			this.kernelId = kernelId;
			this.ramdiskId = ramdiskId;
			this.permission = permission;
		}
	}

	private final long stepMillis;
	private final Map<String, Image> images = new LinkedHashMap<>();
	private final Map<String, String> keyPairs = new LinkedHashMap<>();
	private final Map<String, String> groups = new LinkedHashMap<>();
	private final Map<String, String[]> volumes = new LinkedHashMap<>();
	private final Map<String, Instance> instances = new LinkedHashMap<>();
	/** public IP -> instance id ("" when only allocated) */
	private final Map<String, String> addresses = new LinkedHashMap<>();
	private int nextId = 1;
	private int nextAddress = 10;

	public Ec2StandIn(long stepMillis) {
		this.stepMillis = stepMillis;
		images.put("emi-0a1b2c01", new Image("emi-0a1b2c01", "machine", "eki-0a1b2c02", "eri-0a1b2c03", "all"));
		images.put("emi-0a1b2c04", new Image("emi-0a1b2c04", "machine", "eki-0a1b2c02", "eri-0a1b2c03", null));
		images.put("eki-0a1b2c02", new Image("eki-0a1b2c02", "kernel", null, null, null));
		images.put("eri-0a1b2c03", new Image("eri-0a1b2c03", "ramdisk", null, null, null));
		keyPairs.put("default-key", "1f:51:ae:28:bf:89:e9:d8:1f:25:5d:37:2d:7d:b8:ca:9f:f5:f1:6f");
		keyPairs.put("admin-key", "9a:2c:04:7e:51:bb:30:c8:6d:e2:11:4f:a0:93:5e:d7:28:b6:0c:41");
		groups.put("default", "default group");
		groups.put("web", "http and ssh");
		volumes.put("vol-0a1b2c05", new String[] { "10", "available" });
		volumes.put("vol-0a1b2c06", new String[] { "20", "in-use" });
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = new Ec2StandIn(STEP_MILLIS).start(Integer.parseInt(args[0]));
		System.out.println("EC2 stand-in on http://localhost:" + server.getAddress().getPort() + "/services/Eucalyptus");
	}

	/** Starts serving on a loopback port (0: any free port). */
	public HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
		return server;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> params = parse(query);
		params.putAll(parse(body));
		int status = 200;
		String xml;
		try {
			xml = answer(params);
		} catch (Ec2Error e) {
			status = 400;
			xml = "<Response><Errors><Error><Code>" + e.code + "</Code><Message>" + e.getMessage()
					+ "</Message></Error></Errors><RequestID>" + requestId() + "</RequestID></Response>";
		}
		byte[] bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + xml).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml;charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static Map<String, String> parse(String form) {
		Map<String, String> params = new HashMap<>();
		if (form == null || form.isEmpty()) {
			return params;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return params;
	}

	/** Values of Name.1, Name.2, ... */
	private static List<String> list(Map<String, String> params, String name) {
		List<String> values = new ArrayList<>();
		for (int i = 1; params.containsKey(name + "." + i); i++) {
			values.add(params.get(name + "." + i));
		}
		return values;
	}

	synchronized String answer(Map<String, String> params) throws Ec2Error {
		advance();
		String action = params.get("Action");
		StringBuilder x = new StringBuilder();
		switch (String.valueOf(action)) {
		case "DescribeInstances":
			x.append("<reservationSet>");
			Map<String, List<Instance>> reservations = new LinkedHashMap<>();
			for (Instance i : find(list(params, "InstanceId"))) {
				reservations.computeIfAbsent(i.reservationId, r -> new ArrayList<>()).add(i);
			}
			for (List<Instance> reservation : reservations.values()) {
				x.append("<item>");
				reservation(x, reservation);
				x.append("</item>");
			}
			x.append("</reservationSet>");
			break;
		case "RunInstances":
			reservation(x, run(params));
			break;
		case "TerminateInstances":
			stateChanges(x, find(list(params, "InstanceId")), "shutting-down");
			break;
		case "StopInstances":
			// Instances here report an instance-store root device, which EC2 refuses to stop; this
			// stub stops and starts them and changes any state without checking the current one.
			stateChanges(x, find(list(params, "InstanceId")), "stopping");
			break;
		case "StartInstances":
			stateChanges(x, find(list(params, "InstanceId")), "pending");
			break;
		case "RebootInstances":
			find(list(params, "InstanceId"));
			x.append("<return>true</return>");
			break;
		case "DescribeSecurityGroups":
			// Name filters are not read: every group is listed, and DescribeAddresses,
			// DescribeVolumes and DescribeKeyPairs likewise list everything, while EC2 answers
			// only the items asked for.
			x.append("<securityGroupInfo>");
			groups.forEach((name, description) -> x.append("<item>").append(el("ownerId", OWNER))
					.append(el("groupName", name)).append(el("groupDescription", description))
					.append("<ipPermissions/></item>"));
			x.append("</securityGroupInfo>");
			break;
		case "DescribeAddresses":
			x.append("<addressesSet>");
			addresses.forEach((ip, instance) -> x.append("<item>").append(el("publicIp", ip))
					.append(el("instanceId", instance)).append("</item>"));
			x.append("</addressesSet>");
			break;
		case "AllocateAddress":
			x.append(el("publicIp", allocate("")));
			break;
		case "ReleaseAddress":
			release(params.get("PublicIp"));
			x.append("<return>true</return>");
			break;
		case "DescribeVolumes":
			x.append("<volumeSet>");
			volumes.forEach((id, v) -> x.append("<item>").append(el("volumeId", id)).append(el("size", v[0]))
					.append("<snapshotId/>").append(el("availabilityZone", "zone-1")).append(el("status", v[1]))
					.append(el("createTime", Instant.now().toString())).append("<attachmentSet/></item>"));
			x.append("</volumeSet>");
			break;
		case "DescribeImages":
			x.append("<imagesSet>");
			for (Image image : findImages(list(params, "ImageId"))) {
				image(x, image);
			}
			x.append("</imagesSet>");
			break;
		case "DescribeImageAttribute":
			// The Attribute parameter is not read, so this always answers launchPermission, while
			// EC2 answers the attribute asked for.
			Image image = findImages(List.of(String.valueOf(params.get("ImageId")))).get(0);
			x.append(el("imageId", image.id)).append("<launchPermission>");
			if (image.permission != null) {
				x.append("<item>").append(el("group", image.permission)).append("</item>");
			}
			x.append("</launchPermission>");
			break;
		case "DescribeKeyPairs":
			x.append("<keySet>");
			keyPairs.forEach((name, print) -> x.append("<item>").append(el("keyName", name))
					.append(el("keyFingerprint", print)).append("</item>"));
			x.append("</keySet>");
			break;
		default:
			throw new Ec2Error("InvalidAction", "The action " + action + " is not valid for this web service.");
		}
		return "<" + action + "Response xmlns=\"" + NAMESPACE + "\">" + el("requestId", requestId()) + x + "</"
				+ action + "Response>";
	}

	/** Each instance takes one step toward its resting state once STEP_MILLIS have passed. */
	private void advance() {
		long now = System.currentTimeMillis();
		for (Iterator<Instance> it = instances.values().iterator(); it.hasNext();) {
			Instance i = it.next();
			if (now - i.since < stepMillis) {
				continue;
			}
			switch (i.state) {
			case "pending":
				i.state = "running";
				break;
			case "stopping":
				i.state = "stopped";
				break;
			case "shutting-down":
				i.state = "terminated";
				addresses.remove(i.publicIp);
				break;
			// Terminated instances vanish here one step after reaching terminated; EC2 keeps
			// showing them in DescribeInstances for a while.
			case "terminated":
				it.remove();
				continue;
			default:
				continue;
			}
			i.since = now;
		}
	}

	private List<Instance> run(Map<String, String> params) throws Ec2Error {
		Image image = findImages(List.of(String.valueOf(params.get("ImageId")))).get(0);
		// Only SecurityGroup.1 is used; EC2 puts the instance in every group named.
		String group = params.getOrDefault("SecurityGroup.1", "default");
		if (!groups.containsKey(group)) {
			throw new Ec2Error("InvalidGroup.NotFound", "The security group '" + group + "' does not exist");
		}
		String keyName = params.get("KeyName");
		if (keyName != null && !keyPairs.containsKey(keyName)) {
			throw new Ec2Error("InvalidKeyPair.NotFound", "The key pair '" + keyName + "' does not exist");
		}
		// MinCount is never read and a missing MaxCount means one instance, whereas EC2 requires
		// both and fails when MinCount cannot be met.
		int count = Integer.parseInt(params.getOrDefault("MaxCount", "1"));
		String reservationId = "r-" + id();
		List<Instance> started = new ArrayList<>();
		for (int n = 0; n < count; n++) {
			Instance i = new Instance();
			i.id = "i-" + id();
			i.reservationId = reservationId;
			i.imageId = image.id;
			i.kernelId = params.getOrDefault("KernelId", image.kernelId);
			i.ramdiskId = params.getOrDefault("RamdiskId", image.ramdiskId);
			i.keyName = keyName;
			i.group = group;
			i.type = params.getOrDefault("InstanceType", "m1.small");
			i.state = "pending";
			i.since = System.currentTimeMillis();
			i.privateIp = "10.0.0." + (instances.size() + 10);
			i.publicIp = allocate(i.id);
			instances.put(i.id, i);
			started.add(i);
		}
		return started;
	}

	private void reservation(StringBuilder x, List<Instance> reservation) {
		Instance first = reservation.get(0);
		x.append(el("reservationId", first.reservationId)).append(el("ownerId", OWNER)).append("<groupSet><item>")
				.append(el("groupId", first.group)).append("</item></groupSet><instancesSet>");
		for (Instance i : reservation) {
			// amiLaunchIndex is always 0 here; EC2 numbers the instances of a reservation 0, 1, 2
			// and so on.
			x.append("<item>").append(el("instanceId", i.id)).append(el("imageId", i.imageId)).append(state("instanceState", i.state))
					.append(el("privateDnsName", "ip-" + i.privateIp.replace('.', '-') + ".internal"))
					.append(el("dnsName", i.publicIp == null ? "" : "ec2-" + i.publicIp.replace('.', '-') + ".compute.example"))
					.append("<reason/>").append(el("keyName", i.keyName)).append(el("amiLaunchIndex", "0"))
					.append("<productCodes/>").append(el("instanceType", i.type)).append(el("launchTime", i.launchTime.toString()))
					.append("<placement>").append(el("availabilityZone", "zone-1")).append("</placement>")
					.append(el("kernelId", i.kernelId)).append(el("ramdiskId", i.ramdiskId))
					.append("<monitoring>").append(el("state", "disabled")).append("</monitoring>")
					.append(el("privateIpAddress", i.privateIp)).append(el("ipAddress", i.publicIp))
					.append(el("rootDeviceType", "instance-store")).append("</item>");
		}
		x.append("</instancesSet>");
	}

	private void stateChanges(StringBuilder x, List<Instance> targets, String next) {
		x.append("<instancesSet>");
		for (Instance i : targets) {
			x.append("<item>").append(el("instanceId", i.id)).append(state("currentState", next))
					.append(state("previousState", i.state)).append("</item>");
			i.state = next;
			i.since = System.currentTimeMillis();
		}
		x.append("</instancesSet>");
	}

	private void image(StringBuilder x, Image image) {
		x.append("<item>").append(el("imageId", image.id)).append(el("imageLocation", "images/" + image.id + ".manifest.xml"))
				.append(el("imageState", "available")).append(el("imageOwnerId", OWNER))
				.append(el("isPublic", String.valueOf(image.permission != null))).append("<productCodes/>")
				.append(el("architecture", "x86_64")).append(el("imageType", image.type)).append(el("kernelId", image.kernelId))
				.append(el("ramdiskId", image.ramdiskId)).append(el("platform", "linux")).append(el("imageOwnerAlias", "admin"))
				.append(el("rootDeviceType", "instance-store")).append(el("rootDeviceName", "/dev/sda1"))
				.append("<blockDeviceMapping/>").append(el("virtualizationType", "paravirtual")).append("</item>");
	}

	private List<Instance> find(List<String> ids) throws Ec2Error {
		return find(instances, ids, "InvalidInstanceID.NotFound", "instance ID");
	}

	private List<Image> findImages(List<String> ids) throws Ec2Error {
		return find(images, ids, "InvalidAMIID.NotFound", "AMI ID");
	}

	/** All of them when no id is asked for; an unknown id is an EC2 error. */
	private static <T> List<T> find(Map<String, T> all, List<String> ids, String code, String what) throws Ec2Error {
		if (ids.isEmpty()) {
			return new ArrayList<>(all.values());
		}
		List<T> found = new ArrayList<>();
		for (String id : ids) {
			T item = all.get(id);
			if (item == null) {
				throw new Ec2Error(code, "The " + what + " '" + id + "' does not exist");
			}
			found.add(item);
		}
		return found;
	}

	private String allocate(String instanceId) throws Ec2Error {
		if (nextAddress > 254) {
			throw new Ec2Error("AddressLimitExceeded", "Too many addresses allocated");
		}
		String ip = "192.0.2." + nextAddress++;
		addresses.put(ip, instanceId);
		return ip;
	}

	private void release(String ip) throws Ec2Error {
		String instanceId = addresses.remove(ip);
		if (instanceId == null) {
			throw new Ec2Error("InvalidAddress.NotFound", "Address '" + ip + "' not found.");
		}
		Instance i = instances.get(instanceId);
		if (i != null) {
			i.publicIp = null;
		}
	}

	private String id() {
		return String.format("%08x", 0x5a000000 + nextId++);
	}

	private static String requestId() {
		return java.util.UUID.randomUUID().toString();
	}

	private static String state(String name, String state) {
		int code = List.of("pending", "running", "shutting-down", "terminated", "stopping", "stopped").indexOf(state);
		return "<" + name + ">" + el("code", String.valueOf(code * 16)) + el("name", state) + "</" + name + ">";
	}

	private static String el(String name, String value) {
		return value == null ? "<" + name + "/>" : "<" + name + ">" + value + "</" + name + ">";
	}
}
