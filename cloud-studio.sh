#!/bin/sh
# Starts Cloud Studio in Equinox from the bundles that `mvn package` lays out in target/runtime/plugins.
# Profiles are kept in the -data folder ($CLOUD_STUDIO_DATA, by default ~/.cloud-studio).
set -e
home=$(cd "$(dirname "$0")" && pwd)
runtime="$home/target/runtime"
data="${CLOUD_STUDIO_DATA:-$HOME/.cloud-studio}"
bundles=""
for jar in "$runtime"/plugins/*.jar; do
	case "$(basename "$jar")" in
	org.eclipse.osgi-*|org.eclipse.equinox.launcher-*) continue ;;
	org.apache.felix.scr-*|org.eclipse.equinox.common-*|org.eclipse.equinox.event-*) start="@2:start" ;;
	org.eclipse.core.runtime-*) start="@start" ;;
	*) start="" ;;
	esac
	bundles="$bundles${bundles:+,}reference:file:$jar$start"
done
mkdir -p "$runtime/configuration"
cat > "$runtime/configuration/config.ini" <<CONFIG
osgi.framework=file:$(ls "$runtime"/plugins/org.eclipse.osgi-*.jar)
osgi.bundles=$bundles
osgi.bundles.defaultStartLevel=4
osgi.clean=true
CONFIG
exec java -jar "$(ls "$runtime"/plugins/org.eclipse.equinox.launcher-*.jar)" -configuration "$runtime/configuration" \
	-application jp.obdarix.cloud.studio.rcp.application -data "$data" -consoleLog "$@"
