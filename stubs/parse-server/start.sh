#!/bin/sh
# Starts the local Parse backend when it is not up: Debian's PostgreSQL (its role and database made
# when missing), then parse-server on 127.0.0.1:1337, which loads the sample data on its first start.
set -e
cd "$(dirname "$0")"
curl -sf http://127.0.0.1:1337/parse/health >/dev/null && exit 0
pg_ctlcluster 15 main status >/dev/null || pg_ctlcluster 15 main start
sql() { runuser -u postgres -- psql -qtAc "$1"; }
[ "$(sql "SELECT 1 FROM pg_roles WHERE rolname = 'parse'")" = 1 ] || sql "CREATE ROLE parse LOGIN PASSWORD 'parse'"
[ "$(sql "SELECT 1 FROM pg_database WHERE datname = 'parse'")" = 1 ] || runuser -u postgres -- createdb -O parse parse
[ -d node_modules ] || npm ci --no-audit --no-fund
nohup node server.js > server.log 2>&1 &
for i in $(seq 60); do
  grep -q '^ready' server.log && exit 0
  kill -0 $! 2>/dev/null || break
  sleep 1
done
cat server.log
exit 1
